/*
 * Shows a preview of each collage layout as a PuzzleView that ignores touches and is filled with
 * the given bitmaps, and reports taps with the layout and its layout number. setPuzzles replaces
 * both lists together and rebinds every row. A null layout list shows no rows, and a null bitmap
 * list leaves each preview without pieces.
 */
package com.oblevan.editor.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.oblevan.editor.R;
import com.oblevan.editor.photoeditor.util.collage.primary.PrimaryCollageLayout;
import com.oblevan.editor.photoeditor.util.collage.secondary.SecondaryCollageLayout;
import com.xiaopo.flying.puzzle.PuzzleLayout;
import com.xiaopo.flying.puzzle.PuzzleView;
import com.xiaopo.flying.puzzle.SquarePuzzleView;

import java.util.ArrayList;
import java.util.List;

public class PuzzleAdapter extends RecyclerView.Adapter<PuzzleAdapter.PuzzleViewHolder> {

    private OnPuzzleClickListener listener;
    private List<PuzzleLayout> puzzles = new ArrayList<>();
    private List<Bitmap> bitmaps = new ArrayList<>();

    @Override
    public void onBindViewHolder(PuzzleViewHolder holder, int position) {
        final PuzzleLayout puzzle = puzzles.get(position);
        // Lines are drawn so the layout's cells can be seen, and touch is turned off so a
        // preview's pieces can't be moved inside the list.
        holder.puzzleView.setNeedDrawLine(true);
        holder.puzzleView.setNeedDrawOuterLine(true);
        holder.puzzleView.setTouchEnable(false);
        PuzzleView puzzleView = holder.puzzleView;
        puzzleView.setPuzzleLayout(puzzle);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // layoutNumber stays 0 for a layout that is neither a PrimaryCollageLayout nor
                    // a SecondaryCollageLayout.
                    int layoutNumber = 0;
                    if (puzzle instanceof PrimaryCollageLayout) {
                        layoutNumber = ((PrimaryCollageLayout) puzzle).getLayoutNumber();
                    } else if (puzzle instanceof SecondaryCollageLayout) {
                        layoutNumber = ((SecondaryCollageLayout) puzzle).getLayoutNumber();
                    }
                    listener.onPuzzleClick(puzzle, layoutNumber);
                }
            }
        });

        // The click listener is attached before this return, so a preview with no bitmaps still
        // responds to taps.
        if (bitmaps == null) {
            return;
        }

        // If the bitmap list is empty and the layout has areas, the modulo below divides by zero,
        // so bitmaps must not be empty whenever layouts have areas. For example, with 2 bitmaps
        // and 5 areas, the pieces are bitmaps 0, 1, 0, 1, 0.
        int bitmapSize = bitmaps.size();
        // repeat the bitmaps when the layout has more areas than there are bitmaps
        if (puzzle.getAreaCount() > bitmapSize) {
            for (int j = 0; j < puzzle.getAreaCount(); j++) {
                puzzleView.addPiece(bitmaps.get(j % bitmapSize));
            }
        } else {
            puzzleView.addPieces(bitmaps);
        }
    }

    @Override
    public PuzzleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_puzzle, parent, false);
        return new PuzzleViewHolder(view);
    }

    public void setPuzzles(List<PuzzleLayout> puzzles, List<Bitmap> bitmaps) {
        this.puzzles = puzzles;
        this.bitmaps = bitmaps;
        notifyDataSetChanged();
    }

    public void setOnPuzzleClickListener(OnPuzzleClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list, which setPuzzles accepts, counts as zero rows.
        return puzzles == null ? 0 : puzzles.size();
    }

    public interface OnPuzzleClickListener {

        void onPuzzleClick(PuzzleLayout puzzle, int layoutNumber);
    }

    /**
     * The holder is static because it needs nothing from the adapter instance.
     */
    public static class PuzzleViewHolder extends RecyclerView.ViewHolder {

        SquarePuzzleView puzzleView;

        public PuzzleViewHolder(View itemView) {
            super(itemView);
            puzzleView = itemView.findViewById(R.id.puzzle);
            puzzleView.setClipToOutline(true);
        }
    }
}
