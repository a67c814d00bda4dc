/*
 * Rendering target type whose nested listener is told when drawing starts and ends.
 */
package render;

public interface RenderTarget {

    interface RenderListener {
        void onRenderStart(RenderTarget renderTarget);
        void onRenderEnd(RenderTarget renderTarget);
    }

}
