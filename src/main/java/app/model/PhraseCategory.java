/*
 * An immutable holder for one category row. It is passed to CategoryAdapter, which shows catrus
 * and cattaj and sends catname when the row is tapped.
 */
package app.model;

/**
 * One row of the cat table: the key its phrases carry in catname, its Russian and Tajik titles,
 * the phrase count (text) and the name of its image.
 */
public final class PhraseCategory {
    public final String catname;
    public final String catrus;
    public final String cattaj;
    public final String amount;
    public final int id;
    public final String imgName;

    public PhraseCategory(String catname, String catrus, String cattaj, String amount, int id, String imgName) {
        this.catname = catname;
        this.catrus = catrus;
        this.cattaj = cattaj;
        this.amount = amount;
        this.id = id;
        this.imgName = imgName;
    }
}
