/*
 * Handles clicks on a phrase row built by PhrasesAdapter: sharing the row's two texts, or
 * expanding and collapsing its bottom part while rotating the more icon.
 */
package app.dorbeno.ui;

import android.content.Intent;
import android.view.View;

public final class PhraseItemClickListener implements View.OnClickListener {
    public final PhrasesAdapter.PhraseViewHolder holder;
    public final PhrasesAdapter adapter;
    public final int action;

    public PhraseItemClickListener(PhrasesAdapter.PhraseViewHolder holder, PhrasesAdapter adapter, int action) {
        this.action = action;
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // 0 shares the phrase, any other action expands or collapses the item
        switch (this.action) {
            case 0:
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // The two texts currently shown in the holder are joined one per line, so "A" and
                // "B" become "A\nB".
                intent.putExtra(Intent.EXTRA_TEXT, holder.textOne.getText() + "\n" + holder.textTwo.getText());
                // The chooser is started through the adapter's context.
                adapter.context.startActivity(Intent.createChooser(intent, "Поделиться"));
                return;
            default:
                // The layout's visibility is the only state: VISIBLE collapses, and anything else,
                // GONE or INVISIBLE, expands.
                if (holder.bottomLayout.getVisibility() == View.VISIBLE) {
                    // The icon turns from -90 to 90 degrees on collapse and from 90 to -90 on
                    // expand, so the two calls mirror each other.
                    PhrasesAdapter.animateRotation(holder.moreIcon, -90.0F, 90.0F);
                    holder.bottomLayout.setVisibility(View.GONE);
                    return;
                }
                PhrasesAdapter.animateRotation(holder.moreIcon, 90.0F, -90.0F);
                holder.bottomLayout.setVisibility(View.VISIBLE);
                return;
        }
    }

}
