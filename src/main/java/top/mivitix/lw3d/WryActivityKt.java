/*
 * Declares an empty final class with no members or state.
 */
package top.mivitix.lw3d;

public final class WryActivityKt {
}
