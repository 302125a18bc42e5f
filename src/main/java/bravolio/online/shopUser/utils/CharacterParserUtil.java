package bravolio.online.shopUser.utils;

import java.nio.charset.Charset;

/**
 * 汉字转拼音：每个 GB2312 一级汉字换成其拼音首字母（小写），其他字符原样保留，用作国家列表的排序和搜索键。
 */
public class CharacterParserUtil {

    private static final Charset GB2312 = Charset.forName("GB2312");
    /**
     * GB2312 level-1 hanzi are ordered by pinyin: entry i is the code of the first hanzi whose
     * pinyin starts with LETTERS.charAt(i); the last entry ends the level-1 block.
     */
    private static final int[] LETTER_CODES = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1,
            0xB9FE, 0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6,
            0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA};
    private static final String LETTERS = "abcdefghjklmnopqrstwxyz";

    /**
     * 例："中国香港" → "zgxg"，"A国" → "Ag"。
     */
    public String getSelling(String chs) {
        StringBuilder sb = new StringBuilder();
        for (char c : chs.toCharArray()) {
            char letter = getFirstLetter(c);
            sb.append(letter == 0 ? c : letter);
        }
        return sb.toString();
    }

    /**
     * Returns 0 for a char that is not a level-1 GB2312 hanzi.
     */
    private char getFirstLetter(char c) {
        if (c < 0x80) {
            return 0;
        }
        byte[] bytes = String.valueOf(c).getBytes(GB2312);
        if (bytes.length != 2) {
            return 0;
        }
        int code = ((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF);
        for (int i = 0; i < LETTERS.length(); i++) {
            if (code >= LETTER_CODES[i] && code < LETTER_CODES[i + 1]) {
                return LETTERS.charAt(i);
            }
        }
        return 0;
    }
}
