/*
 * Holds a text analysis result: a summary string, a list of scored labels and a list of scored
 * sentences, with each scored item kept in a nested static class. The nested classes have setters
 * that return this for chaining, while the outer setters return void. The toString methods print
 * everything, with each list printing its elements through their own toString.
 */
package com.norletia.cloud.asr.model.label;

import java.util.List;

public class LabelResult {
    private String summary;// 总结
    private List<LabelItem> labelItems; // 标签列表
    private List<Sentences> sentences; // 重要句子

    public List<LabelItem> getLabelItems() {
        return labelItems;
    }

    public List<Sentences> getSentences() {
        return sentences;
    }

    public String getSummary() {
        return summary;
    }

    public void setLabelItems(List<LabelItem> labelItems) {
        this.labelItems = labelItems;
    }

    public void setSentences(List<Sentences> sentences) {
        this.sentences = sentences;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    @Override
    public String toString() {
        // Lists print through List.toString, which calls each element's toString, so a null list
        // prints as null and an empty one as [].
        return "LabelResult{" +
                "summary='" + summary + '\'' +
                ", labelItems=" + labelItems +
                ", sentences=" + sentences +
                '}';
    }

    /**
     * One label with its score, which is a boxed Double and stays null if never set.
     */
    public static class LabelItem {
        private String label;
        private Double score;

        public String getLabel() {
            return label;
        }

        public Double getScore() {
            return score;
        }

        public LabelItem setLabel(String label) {
            this.label = label;
            return this;
        }

        public LabelItem setScore(Double score) {
            this.score = score;
            return this;
        }

        @Override
        public String toString() {
            // Starts with a newline character, so each item in a printed labelItems list begins on
            // its own line.
            return "\nLabelItem{" +
                    "label='" + label + '\'' +
                    ", score=" + score +
                    '}';
        }
    }


    /**
     * One sentence with its score; both setters return this so they can be chained.
     */
    public static class Sentences {
        private Double score;
        private String sentence;

        public Double getScore() {
            return score;
        }

        public String getSentence() {
            return sentence;
        }

        public Sentences setScore(Double score) {
            this.score = score;
            return this;
        }

        public Sentences setSentence(String sentence) {
            this.sentence = sentence;
            return this;
        }

        @Override
        public String toString() {
            // Unlike LabelItem, there is no leading newline, so a printed sentence list stays on
            // one line.
            return "Sentences{" +
                    "sentence='" + sentence + '\'' +
                    ", score=" + score +
                    '}';
        }
    }
}
