/*
 * Holds one turtle game's details in public fields, with getters and setters over the same fields,
 * so either way of access reads the same value. Nothing here checks or derives a value.
 */
package cn.lannenia.peanut.bean;

import java.util.List;

/**
 * Details of one game. game_id and turtle_id are primitive longs, so an unset value reads as 0
 * rather than null.
 */
public class TurtleGameInfoBean {

    public String answer;
    public String attribute;
    public String classification;
    /**
     * Stays null until set, so check it before iterating.
     */
    public List<String> clues;
    public String conundrum;
    public String degree;
    public long game_id;
    public String name;
    public long turtle_id;

    public String getAnswer() {
        return answer;
    }

    public String getAttribute() {
        return attribute;
    }

    public String getClassification() {
        return classification;
    }

    /**
     * Returns the stored list itself rather than a copy, so a caller's changes show up here. It
     * may be null.
     */
    public List<String> getClues() {
        return clues;
    }

    public String getConundrum() {
        return conundrum;
    }

    public String getDegree() {
        return degree;
    }

    public long getGame_id() {
        return game_id;
    }

    public String getName() {
        return name;
    }

    public long getTurtle_id() {
        return turtle_id;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    public void setClassification(String classification) {
        this.classification = classification;
    }

    /**
     * Stores the caller's list as given, without copying it.
     */
    public void setClues(List<String> clues) {
        this.clues = clues;
    }

    public void setConundrum(String conundrum) {
        this.conundrum = conundrum;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    /**
     * Accepts only int values, which widen to the long field. The field itself can also be
     * assigned directly.
     */
    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Like setGame_id, takes an int that widens to the long field.
     */
    public void setTurtle_id(int turtle_id) {
        this.turtle_id = turtle_id;
    }
}
