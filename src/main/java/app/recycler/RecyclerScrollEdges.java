/*
 * Reports whether a RecyclerView sits at its start or end edge along its scroll axis. The
 * constructor reads the layout manager's orientation once and keeps a matching horizontal or
 * vertical checker. Both edge queries delegate to that checker.
 */
package app.recycler;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Implementation of {@link ScrollEdges} for {@link RecyclerView}.
 */
public class RecyclerScrollEdges implements ScrollEdges {

    public final RecyclerView recyclerView;
    public final EdgeCheck edges;

    public interface EdgeCheck {

        boolean isAtEnd();

        boolean isAtStart();

    }

    /**
     * Checks horizontal edges.
     */
    public class HorizontalEdges implements EdgeCheck {

        @Override
        public boolean isAtStart() {
            // Direction -1 means toward the start, so this is true when nothing more can scroll
            // back; content shorter than the view counts as being at both edges.
            return !recyclerView.canScrollHorizontally(-1);
        }

        @Override
        public boolean isAtEnd() {
            return !recyclerView.canScrollHorizontally(1);
        }

    }

    /**
     * Checks vertical edges.
     */
    public class VerticalEdges implements EdgeCheck {

        @Override
        public boolean isAtStart() {
            return !recyclerView.canScrollVertically(-1);
        }

        @Override
        public boolean isAtEnd() {
            return !recyclerView.canScrollVertically(1);
        }

    }

    public RecyclerScrollEdges(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;

        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();

        boolean horizontal;
        // GridLayoutManager extends LinearLayoutManager, so it takes this branch; orientation 0 is
        // HORIZONTAL for both managers.
        if ((manager instanceof LinearLayoutManager)) {
            horizontal = ((LinearLayoutManager) manager).getOrientation() == 0;
        } else if (manager instanceof StaggeredGridLayoutManager) {
            horizontal = ((StaggeredGridLayoutManager) manager).getOrientation() == 0;
        } else {
            // A null layout manager also lands here, since instanceof is false for null.
            throw new IllegalArgumentException("Recycler views with custom layout managers are not supported by this adapter out of the box." +
                    "Try implementing and providing an explicit 'impl' parameter to the other c'tors, or otherwise create a custom adapter subclass of your own.");
        }

        // The orientation is fixed here, so a later change to the manager's orientation is not
        // picked up by these checks.
        edges = horizontal
                ? new HorizontalEdges()
                : new VerticalEdges();
    }

    @Override
    public boolean isAtStart() {
        return edges.isAtStart();
    }

    @Override
    public boolean isAtEnd() {
        return edges.isAtEnd();
    }

    @Override
    public View getView() {
        return recyclerView;
    }

}
