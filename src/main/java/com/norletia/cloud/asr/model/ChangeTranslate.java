/*
 * Payload holding a translate section, a punctuation section and a scene. The constructor fills
 * only translate; punc and scene remain null until their setters run. Data's fastjson annotations
 * rename its fields to tgt_lang, src_lang and enabled in JSON.
 */
package com.norletia.cloud.asr.model;

import com.alibaba.fastjson.annotation.JSONField;

public class ChangeTranslate {


    public static class Data {
        @JSONField(name = "tgt_lang")
        private String targetLang;
        @JSONField(name = "src_lang")
        private String srcLang;

        /**
         * Boxed Integer, so it can be null, unlike Punc's primitive enabled.
         */
        @JSONField(name = "enabled")
        private Integer enabled;

        /**
         * Argument order is source then target, the reverse of the field declaration order.
         */
        public Data(String srcLang, String targetLang, Integer enabled) {
            this.srcLang = srcLang;
            this.targetLang = targetLang;
            this.enabled = enabled;
        }

        public Integer getEnabled() {
            return enabled;
        }

        public String getSrcLang() {
            return srcLang;
        }

        public String getTargetLang() {
            return targetLang;
        }

        public void setEnabled(Integer enabled) {
            this.enabled = enabled;
        }

        public void setSrcLang(String srcLang) {
            this.srcLang = srcLang;
        }

        public void setTargetLang(String targetLang) {
            this.targetLang = targetLang;
        }
    }

    public static class Punc {
        /**
         * The initial 1 is always replaced, because the only constructor assigns its argument.
         */
        private int enabled = 1;

        public Punc(int enabled) {
            this.enabled = enabled;
        }

        public int getEnabled() {
            return enabled;
        }

        public void setEnabled(int enabled) {
            this.enabled = enabled;
        }
    }

    private Data translate;

    private Punc punc;

    private String scene;

    public ChangeTranslate(Data data) {
        this.translate = data;
    }

    public Punc getPunc() {
        return punc;
    }

    public String getScene() {
        return scene;
    }

    public Data getTranslate() {
        return translate;
    }


    public void setPunc(Punc punc) {
        this.punc = punc;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setTranslate(Data translate) {
        this.translate = translate;
    }
}
