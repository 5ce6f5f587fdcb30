package trie

/**
 * The list-iterator part of TrieIterator: a cursor [index] over [size] elements. Subclasses move
 * the cursor with setIndex (and start over with setSize) and read the element at it.
 */
abstract class BaseTrieIterator<out T>(private var cursor: Int, private var limit: Int) : ListIterator<T> {
    val index: Int
        get() = cursor

    val size: Int
        get() = limit

    fun setIndex(index: Int) {
        cursor = index
    }

    fun setSize(size: Int) {
        limit = size
    }

    override fun hasNext(): Boolean = cursor < limit

    override fun hasPrevious(): Boolean = cursor > 0

    override fun nextIndex(): Int = cursor

    override fun previousIndex(): Int = cursor - 1
}
