/*
 * Holds one word-slot entry: a number kept as a string, a normalized word, an int score, a slot
 * type, a correct flag and an int valueFrom.
 */
package com.dornemex.re.housekeeper.improve.ai.bean;

public class WordsLots {
    private String number;
    private String  normalizedWord;
    /**
     * Score is stored as given; no range is checked here.
     */
    private int score;
    private String wordslotType;
    /**
     * Defaults to false until setCorrect is called.
     */
    private boolean correct;
    /**
     * valueFrom is a plain int with no named values in this class; an unset instance reports 0.
     */
    private int valueFrom;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getNormalizedWord() {
        return normalizedWord;
    }

    public void setNormalizedWord(String normalizedWord) {
        this.normalizedWord = normalizedWord;
    }

    public boolean isCorrect() {
        return correct;
    }

    public void setCorrect(boolean correct) {
        this.correct = correct;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getWordslotType() {
        return wordslotType;
    }

    public void setWordslotType(String wordslotType) {
        this.wordslotType = wordslotType;
    }

    public int getValueFrom() {
        return valueFrom;
    }

    public void setValueFrom(int valueFrom) {
        this.valueFrom = valueFrom;
    }
}
