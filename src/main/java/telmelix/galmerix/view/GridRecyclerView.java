/*
 * A RecyclerView that accepts only a GridLayoutManager, so callers wanting a plain list use a
 * one-span grid.
 */
package telmelix.galmerix.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class GridRecyclerView extends RecyclerView {

    public GridRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setLayoutManager(RecyclerView.LayoutManager layout) {
        // Any other manager throws ClassCastException. A null manager also fails the instanceof
        // check and throws.
        if (layout instanceof GridLayoutManager) {
            super.setLayoutManager(layout);
        } else {
            throw new ClassCastException("You should only use a GridLayoutManager with GridRecyclerView.");
        }
    }
}
