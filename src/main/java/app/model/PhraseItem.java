/*
 * A mutable holder for one phrase row. Its public fields can be changed in place and then written
 * back whole by PhraseUpdateAdapter, matched by id.
 */
package app.model;

/**
 * One row of the phrases table: the Russian phrase, its Tajik translation, the favourite flag
 * (text, "true" for a favourite) and its category.
 */
public final class PhraseItem {
    public String rus;
    public String taj;
    public String isFav;
    public String catName;
    public int id;

    public PhraseItem(String rus, String taj, String isFav, String catName, int id) {
        this.rus = rus;
        this.taj = taj;
        this.isFav = isFav;
        this.catName = catName;
        this.id = id;
    }
}
