/*
 * Maps each theme style name to a fixed int identifier. Names are in order with rising values,
 * from Theme_Button at 2131952080 to Theme_Voiceprint at 2131952147. As compile-time constants,
 * these values are copied into the classes that use them.
 */
package com.norletia.voiceprint;

public final class R$style {
    public static final int Theme_Button = 2131952080;
    public static final int Theme_Button_02 = 2131952081;
    public static final int Theme_CheckBox = 2131952082;
    public static final int Theme_Dialog_Translucent = 2131952089;
    public static final int Theme_EditText = 2131952090;
    public static final int Theme_Gray = 2131952091;
    public static final int Theme_Primary = 2131952141;
    public static final int Theme_RadioBtn = 2131952142;
    public static final int Theme_SeekBar = 2131952143;
    public static final int Theme_Splash = 2131952144;
    public static final int Theme_Video = 2131952145;
    public static final int Theme_Video_EditText = 2131952146;
    public static final int Theme_Voiceprint = 2131952147;

    /**
     * A private sole constructor means no code outside this class can create an instance.
     */
    private R$style() {
    }
}
