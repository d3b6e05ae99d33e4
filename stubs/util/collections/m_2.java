// Stand-in for a shrunk library class: a base of Kotlin's collection functions.
package util.collections;

public abstract class m_2 {
}
