package trie

/** Index arithmetic of a trie with 32 slots per node. */
object TrieUtils {
    /** The slot (0..31) that [index] takes in a node at [shift]: its 5-bit digit there. */
    fun indexAt(index: Int, shift: Int): Int = (index shr shift) and 0x1f
}
