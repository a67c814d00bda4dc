/*
 * Plain data holder for a composition: frame width and height, frame rate, lifetime, version and
 * an ordered list of layers, each with a blend, index, path, start and type. Only
 * LayersBean.getPath does more than return a field.
 */
package com.calnonex.component.base.component.static_edit;

import java.util.List;
import java.util.Objects;

public class ComposeBean {
    private int fps;
    private int h;
    private String version;
    /**
     * Null until setLayers is called; the getter returns the stored list itself.
     */
    private List<LayersBean> layers;
    private long lifetime;
    private int w;
    private String filter;

    public int getFps() {
        return fps;
    }

    public int getH() {
        return h;
    }

    public List<LayersBean> getLayers() {
        return layers;
    }

    public long getLifetime() {
        return lifetime;
    }

    public String getVersion() {
        return version;
    }

    public int getW() {
        return w;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public void setH(int h) {
        this.h = h;
    }

    public void setLayers(List<LayersBean> layers) {
        this.layers = layers;
    }

    public void setLifetime(long lifetime) {
        this.lifetime = lifetime;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setW(int w) {
        this.w = w;
    }

    public static class LayersBean {
        private int blend;
        private int index;
        private String path;
        private int start;
        private String type;

        public int getBlend() {
            return blend;
        }

        public int getIndex() {
            return index;
        }

        /**
         * Paths of text layers come back as stored. Any other non-null path gets a leading slash,
         * so "img/a.png" becomes "/img/a.png", while "/img/a.png" and null are returned unchanged.
         */
        public String getPath() {
            if (Objects.equals(type, "text")) {
                return path;
            }
            if (path != null && !path.startsWith("/")) {
                return "/" + path;
            }
            return path;
        }

        public int getStart() {
            return start;
        }

        public String getType() {
            return type;
        }

        public void setBlend(int blend) {
            this.blend = blend;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        /**
         * Stores the raw value; the slash is only added when the path is read.
         */
        public void setPath(String path) {
            this.path = path;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

}
