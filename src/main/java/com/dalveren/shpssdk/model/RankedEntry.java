package com.dalveren.shpssdk.model;

/**
 * One input device as InputDeviceCollector records it.
 */
public class RankedEntry implements Comparable<RankedEntry> {
    public String name;
    public String label;
    public int level;
    public int index;
    public int rank;
    public int score;
    public int weight;

    /** Orders entries by device id. */
    @Override
    public int compareTo(RankedEntry other) {
        return Integer.compare(level, other.level);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
