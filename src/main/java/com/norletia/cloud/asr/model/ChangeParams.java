/*
 * Builds a parameter change for a running session: a scene, source and target languages nested as
 * config.lang, a translate switch and a punctuation flag. Both create methods allocate fresh
 * nested objects on each call.
 */
package com.norletia.cloud.asr.model;

public class ChangeParams {

    public String scene;
    public Config config;

    public boolean enableTranslate;

    /**
     * Stays true under the four-argument create; only the five-argument variant overwrites it.
     */
    public boolean enablePunc = true;

    public static ChangeParams create(
            String scene, String sourcelang, String targetlang, boolean enable) {
        ChangeParams changeParams = new ChangeParams();
        changeParams.scene = scene;
        // tans mode
        Config config = new Config();
        // Readers reach the languages as config.lang.sourcelang and config.lang.targetlang.
        LangConfig lang = new LangConfig();
        lang.sourcelang = sourcelang;
        lang.targetlang = targetlang;
        config.lang = lang;

        changeParams.config = config;
        changeParams.enableTranslate = enable;

        return changeParams;
    }

    public static ChangeParams create(
            String scene, String sourcelang, String targetlang, boolean enable, boolean enablePun) {
        ChangeParams changeParams = new ChangeParams();
        changeParams.scene = scene;
        changeParams.enablePunc = enablePun;
        // tans mode
        Config config = new Config();
        LangConfig lang = new LangConfig();
        lang.sourcelang = sourcelang;
        lang.targetlang = targetlang;
        config.lang = lang;

        changeParams.config = config;
        changeParams.enableTranslate = enable;

        return changeParams;
    }

    public static class Config {
        public LangConfig lang;
    }

    public static class LangConfig {
        public String sourcelang;
        public String targetlang;
    }
}
