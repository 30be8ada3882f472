package reader;

/**
 * The reader's own strings. MainCanvas copies title and intro when it loads, so those two are set
 * here; init() sets the rest.
 */
public final class Texts {
   public static String title = "Mobile Library";
   public static String intro = "A short book to read on your phone.";
   public static String footer;
   public static String checkLabel;
   public static String loadingText;
   public static String noticeText;

   static void init() {
      footer = "Press any key";
      checkLabel = "Reading";
      loadingText = "Laying out the text";
      noticeText = "MenuKey: menu";
   }
}
