package trie

/**
 * Walks a trie whose nodes hold 32 slots; path[i] is the node at depth i on the way to the current
 * index, and path[height - 1] is the leaf.
 */
class TrieIterator<out T>(
    root: Array<Any?>,
    index: Int,
    size: Int,
    private var height: Int,
) : BaseTrieIterator<T>(index, size) {
    private var path: Array<Any?> = arrayOfNulls<Any?>(height)

    // True while the index is at the end; the path then still points at the last element
    private var atBufferEnd = index == size

    init {
        this.path.set(0, root)
        // With index == size there is no element at index, so the path is built for index - 1;
        // size 40, index 40 loads the leaf holding 39.
        fillPath(index = index - if (atBufferEnd) 1 else 0, level = 1)
    }

    private fun currentValue(): T {
        // The low 5 bits pick the leaf slot; index 37 gives slot 5.
        val offset = this.index and 0x1f
        return (this.path.get(this.height - 1) as Array<T>).get(offset)
    }

    private fun fillPath(index: Int, level: Int) {
        // Level 1 of a height-3 trie starts at shift 10, and each deeper level takes 5 fewer bits.
        var shift = 5 * (this.height - level)
        for (i in level until this.height) {
            val loaded = this.path.get(i - 1)
            val idx = TrieUtils.indexAt(index, shift)
            this.path.set(i, (loaded as Array<Any?>).get(idx))
            shift -= 5
        }
    }

    private fun moveToLeaf(digit: Int) {
        // Levels whose digit equals [digit] have rolled over and must be reloaded
        var shift = 0
        // Counts the low 5-bit digits that have just rolled over. Stepping forward to 32 gives
        // shift 5, so only the leaf is reloaded.
        while (TrieUtils.indexAt(index, shift) == digit) shift += 5
        if (shift > 0) {
            val level = this.height - 1 - shift / 5
            fillPath(this.index, level + 1) // refill from that level down
        }
    }

    fun reset(root: Array<Any?>, index: Int, size: Int, height: Int) {
        setIndex(index)
        setSize(size)
        this.height = height
        // The path array only grows, so one allocation serves any later smaller height.
        if (path.size < height) path = arrayOfNulls<Any?>(height)

        this.path.set(0, root)
        atBufferEnd = index == size
        fillPath(index = index - if (atBufferEnd) 1 else 0, level = 1)
    }

    override fun next(): T {
        if (!hasNext()) throw NoSuchElementException()
        val value = currentValue()
        // The index moves first so that moveToLeaf reloads the path for the new position.
        setIndex(this.index + 1) // increase index pointer first
        if (this.index == this.size) { // reached the end; the path stays on the last element
            atBufferEnd = true
            return value
        }
        moveToLeaf(0)
        return value
    }

    override fun previous(): T {
        if (!hasPrevious()) throw NoSuchElementException()
        setIndex(this.index - 1)
        // Leaving the end needs no reload, because the path still points at the last element.
        if (atBufferEnd) {
            atBufferEnd = false
            return currentValue()
        }
        moveToLeaf(31)
        return currentValue()
    }
}
