package progressbar

object NumberFormatter {
    /**
     * Formats number to human-readable string
     * @param number The number to format
     * @return Formatted string with appropriate suffix
     */
    fun formatNumber(number: Number): String {
        // Grouping commas are stripped so only digits are counted; a minus sign or decimal point still
        // adds to the length.
        var formattedNumber = number.toString().replace(",", "")
        val length = formattedNumber.length

        // Suffixes truncate instead of rounding: 1999 becomes "1K+", 2500000 becomes "2M+".
        formattedNumber = when (length) {
            in 0..3 -> formattedNumber // up to 999 remain unchanged
            in 4..6 -> formattedNumber.substring(0, length - 3) + "K+" // 1,000-999,999 as thousands
            in 7..9 -> formattedNumber.substring(0, length - 6) + "M+" // 1,000,000-999,999,999 as millions
            else -> formattedNumber.substring(0, length - 9) + "B+" // 1,000,000,000+ as billions
        }

        return formattedNumber
    }
}
