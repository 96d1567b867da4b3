//语言转换
public class LanguageSwitch {
    // 转换
    public static String levelToChinese(Login.Level lvl) {
        // Gives the display name used in every prompt; chineseToLevel is its inverse for the same
        // three names.
        switch (lvl) {
            case PRIMARY: return "小学";
            case MIDDLE: return "初中";
            case HIGH: return "高中";
            default: return "未知";
        }
    }

    // 简单解析用户输入的中文部分（用于“切换为 小学”等格式）
    public static Login.Level chineseToLevel(String s) {
        // Requires an exact match after trimming; anything else, an empty string included, returns
        // null, which the caller treats as an invalid choice.
        switch (s.trim()) {
            case "小学": return Login.Level.PRIMARY;
            case "初中": return Login.Level.MIDDLE;
            case "高中": return Login.Level.HIGH;
            default: return null;
        }
    }
}
