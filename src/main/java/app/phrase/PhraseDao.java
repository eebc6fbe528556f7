/*
 * Declares phrase and category data access in compiled suspend-function form: each method takes a
 * Kotlin Continuation and returns Object, which is either the result or the coroutine suspension
 * marker.
 */
package app.phrase;

import java.util.List;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import app.model.PhraseCategory;
import app.model.PhraseItem;

public interface PhraseDao {
    Object update(PhraseItem phrase, Continuation<? super Unit> continuation);

    Object getPhrasesByCategory(String name, Continuation<? super List<PhraseItem>> continuation);

    Object getAllCategories(Continuation<? super List<PhraseCategory>> continuation);

    Object searchPhrases(String query, Continuation<? super List<PhraseItem>> continuation);

    Object getFavorites(Continuation<? super List<PhraseItem>> continuation);
}
