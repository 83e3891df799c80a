/*
 * Splits text into lines lazily, treating "\n", "\r" and "\r\n" as one break each. hasNext finds
 * the next break and caches its position; next returns the text before it and moves start past it.
 * A trailing break yields a final empty line, and empty input yields one empty string.
 */
package app.text

public class LineIterator(val input: CharSequence) : Iterator<String> {

    var state = 0 // 0 = reset, 1 = ready, 2 = done

    var start = 0
    var itemEnd = 0
    /**
     * -1 marks that the last line had no break after it, so the following hasNext ends iteration.
     */
    var separatorLength = 0


    override fun hasNext(): Boolean {
        if (state != 0) return state == 1

        if (separatorLength < 0) {
            state = 2
            return false
        }

        val containsKey: Int = 2

        val inputLength: Int = input.length
        var index: Int = start
        var end: Int = inputLength
        var separator: Int = -1
        while (index < inputLength) {
            val ch = input[index]
            if (ch == '\n' || ch == '\r') {
                separator = 1
                val next = index + 1
                if (ch == '\r' && next < input.length) {
                    if (input[next] == '\n') {
                        separator = containsKey
                    }
                }
                end = index
                break
            }
            index++
        }

        state = 1
        separatorLength = separator
        itemEnd = end
        return true
    }

    override fun next(): String {
        if (!hasNext()) {
            throw NoSuchElementException()
        }
        state = 0
        val end = itemEnd
        val begin = start
        start = end + separatorLength
        return input.substring(begin, end)
    }

    companion object

}
