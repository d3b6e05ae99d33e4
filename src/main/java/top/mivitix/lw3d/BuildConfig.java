package top.mivitix.lw3d;

public final class BuildConfig {
}
