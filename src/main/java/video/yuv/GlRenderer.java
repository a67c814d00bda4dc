/*
 * Bundles four unrelated jobs behind four untyped fields whose meaning depends on which
 * constructor ran. The (qz, pz) constructor makes it a forwarder: each load callback first remaps
 * the window index and period id through prepare, then hands the event to a cached zzaas
 * dispatcher. The int constructor sets up a dependency map that addNode fills and visit walks
 * depth-first into a dependency-first order. The GL methods build an RGBA-to-YUV420P shader and
 * read the packed planes back with readYuvPixels, and the last constructor serves the f and i
 * message callbacks.
 */
package video.yuv;

import android.net.Uri;
import android.opengl.GLES20;
import android.util.Pair;

import b0.h_2;

import c0.e_2;

import com.google.android.gms.internal.ads.zzaaa;
import com.google.android.gms.internal.ads.zzaaf;
import com.google.android.gms.internal.ads.zzaaj;
import com.google.android.gms.internal.ads.zzaas;
import com.google.android.gms.internal.ads.zzaat;
import com.google.android.gms.internal.ads.zzaht;
import com.google.android.gms.internal.ads.zzccn;
import com.google.android.gms.internal.ads.zzcii;
import com.google.android.gms.internal.ads.zzfko;
import com.google.android.gms.internal.ads.zzou;
import com.google.android.gms.internal.ads.zzov;

import gl.EglSurface;

import i8.pz;
import i8.qz;

import program.GlProcessor;
import program.GlProgram;

import render.RenderState;

import shader.ShaderSource;

import util.GlUtil;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class GlRenderer implements zzfko, zzaat, zzov {

    /**
     * Each method casts these fields to the types it expects, so a method only works after the
     * matching constructor or setup call; a mismatched cast throws ClassCastException.
     */
    public Object config;
    public Object pipeline;
    public Object buffer;
    public Object factory;

    /**
     * Caches the current dispatchers from events.e and events.f so prepare can skip rebuilding
     * them when the index and period id still match.
     */
    public GlRenderer(qz events, pz holder) {
        factory = events;
        pipeline = events.e;
        buffer = events.f;
        config = holder;
    }



    @Override
    public void C(int i, zzaaj periodId, zzaaf loadData) {
        // When prepare returns false the period is not one of the holder's entries and the event
        // is dropped.
        if (prepare(i, periodId)) {
            ((zzaas) pipeline).f(loadData);
        }
    }


    /**
     * Registers a node with a null neighbor list so visit treats it as a leaf until edges are
     * added.
     */
    public void addNode(Object node) {
        // A negative result from h_2.e means the node is not yet a key; an existing node keeps its
        // list.
        if (((h_2) pipeline).e(node) < 0) {
            ((h_2) pipeline).put(node, null);
        }
    }


    /**
     * Creates the surface only once; later calls with other sizes keep the first surface.
     */
    public void initTexture(int width, int height) {
        if (((EglSurface) config) == null) {
            config = new EglSurface();
            ((EglSurface) config).create(width, height, false);
        }
    }

    // Fragment shader packs the RGBA texture into YUV420P planes for readYuvPixels.
    public void initShaders() {
        // Passes positions and texture coordinates straight through to the fragment stage.
        String vs = " attribute vec4 a_position;" +
                "attribute vec2 a_texcoord;" +
                "varying vec2 v_texcoord;" +
                "void main() {" +
                "   gl_Position = a_position;" +
                "   v_texcoord = a_texcoord;" +
                "}";
        // Treats the output as a grid of RGBA cells, each carrying four 8-bit samples. Columns
        // below 0.25 hold luma: a fragment at pixel (10, 5) reads source pixels 40 to 43 on row 5.
        // The 0.25 to 0.375 strip holds chroma, split at y 0.5 into halves using vcoeff and
        // ucoeff, and each fragment reads every second pixel on every second row: cell (3, 2)
        // reads columns 24, 26, 28 and 30 on row 4. The offsets 0.0625 and 0.5 are about 16 and
        // 128 on an 8-bit scale. The remaining area is filled with blue.
        String fs = "precision highp float;\n" +
                "varying vec2 v_texcoord;//v_texcoord;\n" +
                "uniform sampler2D u_texture;// 原始纹理\n" +
                "uniform float u_width;// 纹理宽\n" +
                "uniform float u_height;// 纹理高\n" +
                "\n" +
                "//图像宽度 *0.5 图像高度的范围内数据是正确的\n" +
                "\n" +
                "void main() {\n" +
                "\n" +
                "    vec2 samplingPos =vec2(0.0,0.0);\n" +
                "    vec4 texel=vec4(0.0,0.0,0.0,0.0);\n" +
                "\n" +
                "    vec3 offset = vec3(0.0625, 0.5, 0.5);\n" +
                "    //颜色系数矩阵 若输出颜色偏色可尝试交换ucoeff和vcoeff\n" +
                "    vec3 ycoeff = vec3(0.256816, 0.504154, 0.0979137);\n" +
                "    vec3 ucoeff = vec3(-0.148246, -0.29102, 0.439266);\n" +
                "    vec3 vcoeff = vec3(0.439271, -0.367833, -0.071438);\n" +
                "\n" +
                "\n" +
                "\n" +
                "    /* 公式\n" +
                "        mat4 RGBtoYUV(0.257,  0.439, -0.148, 0.0,\n" +
                "                     0.504, -0.368, -0.291, 0.0,\n" +
                "                     0.098, -0.071,  0.439, 0.0,\n" +
                "                     0.0625, 0.500,  0.500, 1.0 );\n" +
                "\n" +
                "        YUV = RGBtoYUV * RGB;\n" +
                "        */\n" +
                "    vec2 nowTxtPos = v_texcoord;\n" +
                "    vec2 size = vec2(u_width, u_height);//1920 1080\n" +
                "\n" +
                "\n" +
                "    vec2 yScale = vec2(4,1);\n" +
                "    vec2 uvScale = vec2(8,2);\n" +
                "    vec2 hehe =vec2(0.0,0.0);\n" +
                "\n" +
                "    /*\n" +
                "        FBO总大小为w*h*4  转换后YUV420P 总共占w*h*3/2的空间\n" +
                "        则相对FBO总大小 u,v分量各占1/16   则 Y分量占1/16 *2 *2 = 1/4 =0.25 比例\n" +
                "\n" +
                "        */\n" +
                "    // y 占1/4\n" +
                "    if(nowTxtPos.x < 0.25) { //1\n" +
                "\n" +
                "        // y base postion\n" +
                "        vec2 basePos1 = (nowTxtPos * size +hehe) ; //  0.99996的情况？\n" +
                "        vec2 basePos =vec2(int(basePos1.x),int(basePos1.y))* yScale;//取整\n" +
                "        // vec2 basePos =vec2(basePos1.x,basePos1.y)* yScale;//取整\n" +
                "        // y1 y2 y3 y4\n" +
                "        float y1,y2,y3,y4;\n" +
                "\n" +
                "        //1\n" +
                "        samplingPos =  basePos / size;\n" +
                "        texel = texture2D(u_texture, samplingPos);\n" +
                "        y1 = dot(texel.rgb, ycoeff);\n" +
                "        y1 += offset.x;\n" +
                "\n" +
                "        //2\n" +
                "        basePos.x+=1.0;\n" +
                "        samplingPos = basePos/size;\n" +
                "        texel = texture2D(u_texture, samplingPos);\n" +
                "        y2 = dot(texel.rgb, ycoeff);\n" +
                "        y2 += offset.x;\n" +
                "\n" +
                "        //3\n" +
                "        basePos.x+=1.0;\n" +
                "        samplingPos = basePos/size;\n" +
                "        texel = texture2D(u_texture, samplingPos);\n" +
                "        y3 = dot(texel.rgb, ycoeff);\n" +
                "        y3 += offset.x;\n" +
                "\n" +
                "        //4\n" +
                "        basePos.x+=1.0;\n" +
                "        samplingPos = basePos/size;\n" +
                "        texel = texture2D(u_texture, samplingPos);\n" +
                "        y4 = dot(texel.rgb, ycoeff);\n" +
                "        y4 += offset.x;\n" +
                "\n" +
                "        //写入亮度值\n" +
                "        gl_FragColor = vec4(y1, y2, y3, y4);\n" +
                "\n" +
                "    }\n" +
                "    //采集U\n" +
                "    else if(nowTxtPos.x >=0.25 && nowTxtPos.x < 0.375 && nowTxtPos.y < 0.5) {\n" +
                "        nowTxtPos.x -=0.25;//纹理坐标返回 (0,0)\n" +
                "        vec2 basePos1 = (nowTxtPos * size +hehe) ;\n" +
                "        vec2 basePos =vec2(int(basePos1.x),int(basePos1.y))* uvScale;//取整\n" +
                "        //得到像素坐标\n" +
                "        float v1,v2,v3,v4;\n" +
                "\n" +
                "        //1\n" +
                "        basePos.x+=0.0;\n" +
                "        basePos.y+=0.0;\n" +
                "        samplingPos = basePos/size;\n" +
                "        texel = texture2D(u_texture, samplingPos);\n" +
                "        v1 = dot(texel.rgb, vcoeff);\n" +
                "        v1 += offset.z;\n" +
                "        //2\n" +
                "        basePos.x+=2.0;\n" +
                "        basePos.y+=0.0;\n" +
                "        samplingPos = basePos/size;\n" +
                "        texel = texture2D(u_texture, samplingPos);\n" +
                "        v2 = dot(texel.rgb, vcoeff);\n" +
                "        v2 += offset.z;\n" +
                "        //3\n" +
                "        basePos.x+=2.0;\n" +
                "        basePos.y+=0.0;\n" +
                "        samplingPos = basePos/size;\n" +
                "        texel = texture2D(u_texture, samplingPos);\n" +
                "        v3 = dot(texel.rgb, vcoeff);\n" +
                "        v3 += offset.z;\n" +
                "        //4\n" +
                "        basePos.x+=2.0;\n" +
                "        basePos.y+=0.0;\n" +
                "        samplingPos = basePos/size;\n" +
                "        texel = texture2D(u_texture, samplingPos);\n" +
                "        v4 = dot(texel.rgb, vcoeff);\n" +
                "        v4 += offset.z;\n" +
                "\n" +
                "\n" +
                "        //写入V值\n" +
                "        gl_FragColor = vec4(v1, v2, v3, v4);\n" +
                "\n" +
                "    }\n" +
                "    //奇数行采集V\n" +
                "    else if(nowTxtPos.x >=0.25 && nowTxtPos.x < 0.375 && nowTxtPos.y >= 0.5) {\n" +
                "        nowTxtPos.x -=0.25;\n" +
                "        nowTxtPos.y -=0.5; //纹理坐标返回 (0,0)\n" +
                "\n" +
                "        vec2 basePos1 = (nowTxtPos * size +hehe) ;\n" +
                "        vec2 basePos =vec2(int(basePos1.x),int(basePos1.y))* uvScale;//取整\n" +
                "        //得到像素坐标\n" +
                "        float u1,u2,u3,u4;\n" +
                "\n" +
                "        //1\n" +
                "        basePos.x+=0.0;\n" +
                "        basePos.y+=0.0;\n" +
                "        samplingPos = basePos/size;\n" +
                "        texel = texture2D(u_texture, samplingPos);\n" +
                "        u1 = dot(texel.rgb, ucoeff);\n" +
                "        u1 += offset.y;\n" +
                "        //2\n" +
                "        basePos.x+=2.0;\n" +
                "        basePos.y+=0.0;\n" +
                "        samplingPos = basePos/size;\n" +
                "        texel = texture2D(u_texture, samplingPos);\n" +
                "        u2 = dot(texel.rgb, ucoeff);\n" +
                "        u2 += offset.y;\n" +
                "        //3\n" +
                "        basePos.x+=2.0;\n" +
                "        basePos.y+=0.0;\n" +
                "        samplingPos = basePos/size;\n" +
                "        texel = texture2D(u_texture, samplingPos);\n" +
                "        u3 = dot(texel.rgb, ucoeff);\n" +
                "        u3 += offset.y;\n" +
                "        //4\n" +
                "        basePos.x+=2.0;\n" +
                "        basePos.y+=0.0;\n" +
                "        samplingPos = basePos/size;\n" +
                "        texel = texture2D(u_texture, samplingPos);\n" +
                "        u4 = dot(texel.rgb, ucoeff);\n" +
                "        u4 += offset.y;\n" +
                "\n" +
                "        //写入U值\n" +
                "        gl_FragColor = vec4(u1, u2, u3, u4);\n" +
                "    } else {\n" +
                "        gl_FragColor = vec4(0.0, 0.0, 1.0, 1.0);\n" +
                "    }\n" +
                "}";
        // Builds the program only on the first call; a later call leaves the existing program and
        // its shaders in place.
        if (pipeline == null) {
            GlProcessor processor = new GlProgram();
            pipeline = processor;
            // Resets the program's render state to its initial value and applies it before the
            // shader source is attached.
            RenderState renderState = processor.state;
            renderState.current = renderState.initial;
            renderState.apply();
            processor.shaderSource = new ShaderSource(vs, fs);
        }


    }




    /**
     * Depth-first post-order walk: result collects finished nodes, and visited holds only the
     * nodes on the current path.
     */
    public void visit(Object node, ArrayList result,
                      HashSet visited) {
        // A node already in result was fully handled through another path, so shared dependencies
        // are emitted once.
        if (result.contains(node)) {
            return;
        }

        // Meeting a node that is still on the current path means an edge leads back into it, so
        // the order cannot be built.
        if (visited.contains(node)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }
        visited.add(node);

        // Nodes with no entry or a null list count as leaves.
        ArrayList neighbors = (ArrayList) ((h_2) pipeline).getOrDefault(node, null);
        if (neighbors != null) {
            int size = neighbors.size();
            for (int i = 0; i < size; i++) {
                Object neighbor = neighbors.get(i);
                visit(neighbor, result, visited);
            }
        }
        // Leaving the path lets a diamond shape reach this node again without a false cycle
        // report. For edges A to B and B to C, visit(A) leaves result as C, B, A.
        visited.remove(node);
        result.add(node);
    }





    /**
     * Expects the framebuffer to hold the layout written by the initShaders program, rendered at
     * the same width and height. For 1920 by 1080, YSize is 2,073,600 and the result is 3,110,400
     * bytes.
     */
    public byte[] readYuvPixels(int width, int height) {
        int pad = 4;
        GLES20.glViewport(0, 0, width, height);
        // Blending is turned off for the reads and turned back on at the end only if it was on
        // before, so the caller's blend state is kept.
        boolean isBlend = GLES20.glIsEnabled(GLES20.GL_BLEND);
        if (isBlend) {
            GLES20.glDisable(GLES20.GL_BLEND);
        }
        //设置对齐,四个字节的变量
        GLES20.glPixelStorei(GLES20.GL_PACK_ALIGNMENT, pad);
        // The layout assumes width divisible by 8 and height by 2, so that each read fills its
        // plane exactly.
        int YSize = width * height;
        int allSize = YSize * 3 / 2;
        // The staging buffer and array are reallocated whenever they are smaller than YSize and
        // reused otherwise. Every read is at most YSize bytes.
        if (((ByteBuffer) buffer) == null || ((ByteBuffer) buffer).capacity() < YSize) {
            // Direct allocation is needed because glReadPixels writes into native memory.
            buffer = ByteBuffer.allocateDirect(YSize);
            ((ByteBuffer) buffer).order(ByteOrder.LITTLE_ENDIAN);
        }
        // The byte array is a reused copy target; the returned array is always new.
        if (((byte[]) factory) == null || ((byte[]) factory).length < YSize) {
            factory = new byte[YSize];
        }
        byte[] result = new byte[allSize];
        //先采集颜色数据
        ((ByteBuffer) buffer).clear();
        ((ByteBuffer) buffer).position(0);
        // Reads the left quarter of the grid: (width/4) by height RGBA pixels is exactly width
        // times height bytes, the luma plane. At 1920 by 1080 that is 480 by 1080 pixels. Each row
        // is a multiple of four bytes, so the 4-byte pack alignment adds no padding.
        GLES20.glReadPixels(0, 0, width / 4, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, ((ByteBuffer) buffer));
        ((ByteBuffer) buffer).position(0);
        ((ByteBuffer) buffer).get(((byte[]) factory));
        // Only the first YSize bytes are copied, even when the reused staging array is longer.
        if (YSize >= 0) System.arraycopy(((byte[]) factory), 0, result, 0, YSize);

        ((ByteBuffer) buffer).clear();
        ((ByteBuffer) buffer).position(0);
        // Reads the lower chroma half: (width/8) by (height/2) RGBA pixels gives YSize/4 bytes,
        // for example 240 by 540 times 4, or 518,400 bytes.
        GLES20.glReadPixels(width / 4, 0, width / 8, height / 2, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, ((ByteBuffer) buffer));
        ((ByteBuffer) buffer).position(0);
        ((ByteBuffer) buffer).get(((byte[]) factory));
        // Fills the first chroma plane, starting right after luma.
        for (int i = 0; i < YSize / 4; i++) {
            result[i + YSize] = ((byte[]) factory)[i];
        }

        ((ByteBuffer) buffer).clear();
        ((ByteBuffer) buffer).position(0);
        // Reads the upper chroma half at y equal to height/2, which has the same size.
        GLES20.glReadPixels(width / 4, height / 2, width / 8, height / 2, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, ((ByteBuffer) buffer));
        ((ByteBuffer) buffer).position(0);
        ((ByteBuffer) buffer).get(((byte[]) factory));
        for (int i = 0; i < YSize / 4; i++) {
            // The second chroma plane starts at YSize*5/4, after luma plus one quarter-size plane.
            result[i + YSize * 5 / 4] = ((byte[]) factory)[i];
        }
        // Reports any GL error raised by the three reads.
        GlUtil.checkError("gl pixel read");
        if (isBlend) {
            GLES20.glEnable(GLES20.GL_BLEND);
        }
        return result;
    }


    /**
     * Forwards the parsed message map to the stored zzcii together with the handler list and path
     * from the four-argument constructor.
     */
    @Override
    public void f(Object message) {
        Map map = (Map) message;
        int ignored = zzcii.W;
        ((zzcii) factory).p(map, (List) config, (String) pipeline);
    }



    @Override
    public void i(Throwable error) {
        // String.valueOf turns a missing Uri into the text null rather than throwing. The
        // builder's extra 33 characters are the length of the fixed prefix.
        String uriString = String.valueOf((Uri) buffer);
        zzccn.f(new StringBuilder(uriString.length() + 33).append("Failed to parse gmsg params for: ").append(uriString).toString());
    }

    /**
     * Rewrites the window index and period id into the holder's terms and refreshes the cached
     * dispatchers. It returns false only when a non-null period id matches none of the holder's
     * entries.
     */
    public boolean prepare(int i, zzaaj periodId) {
        if (periodId != null) {
            pz holder = (pz) config;
            int index = 0;
            while (true) {
                // Scans holder.c in order and stops at the first entry whose d equals the period's
                // d, compared with ==.
                if (index >= holder.c.size()) {
                    periodId = null;
                    break;
                }
                if (holder.c.get(index).d == periodId.d) {
                    // Rebuilds the period id with a new first value, a pair of holder.b and the
                    // original value a.
                    periodId = periodId.b(Pair.create(holder.b, periodId.a));
                    break;
                }
                index++;
            }
            if (periodId == null) {
                return false;
            }
        } else {
            // A null period id passes through unchanged and is never rejected.
            periodId = null;
        }
        // Shifts the child's index by the holder's offset d, so child index 2 with d equal to 5 is
        // reported as 7.
        int childIndex = i + ((pz) config).d;
        // Rebuilds the dispatcher only when its index or its period id no longer matches, as
        // judged by zzaht.k, so repeated events for the same period reuse it.
        if (((zzaas) pipeline).a != childIndex || !zzaht.k(((zzaas) pipeline).b, periodId)) {
            pipeline = ((qz) factory).e.a(childIndex, periodId);
        }
        // Same check for the second dispatcher kept in buffer.
        if (((zzou) buffer).a != childIndex || !zzaht.k(((zzou) buffer).b, periodId)) {
            buffer = ((qz) factory).f.a(childIndex, periodId);
        }
        return true;
    }

    /**
     * Forwards to dispatcher method b when prepare accepts the period.
     */
    @Override
    public void k(int i, zzaaj periodId, zzaaa loadInfo, zzaaf loadData) {
        if (prepare(i, periodId)) {
            ((zzaas) pipeline).b(loadInfo, loadData);
        }
    }

    /**
     * Forwards to dispatcher method c when prepare accepts the period.
     */
    @Override
    public void l(int i, zzaaj periodId, zzaaa loadInfo, zzaaf loadData) {
        if (prepare(i, periodId)) {
            ((zzaas) pipeline).c(loadInfo, loadData);
        }
    }

    /**
     * Also passes on the IOException and the canceled flag.
     */
    @Override
    public void m(int i, zzaaj periodId, zzaaa loadInfo, zzaaf loadData, IOException error, boolean canceled) {
        if (prepare(i, periodId)) {
            ((zzaas) pipeline).e(loadInfo, loadData, error, canceled);
        }
    }

    /**
     * Forwards to dispatcher method d when prepare accepts the period.
     */
    @Override
    public void o(int i, zzaaj periodId, zzaaa loadInfo, zzaaf loadData) {
        if (prepare(i, periodId)) {
            ((zzaas) pipeline).d(loadInfo, loadData);
        }
    }

    // Type 3 leaves every field unset; any other type sets up the dependency graph.
    public GlRenderer(int type) {
        if (type != 3) {
            // pipeline becomes the node-to-neighbor-list map read by addNode and visit.
            config = new e_2(10, 1);
            pipeline = new h_2<>();
            buffer = new ArrayList<>();
            factory = new HashSet<>();
        }
    }

    /**
     * Stores the client, handlers, path and Uri used later by the f and i callbacks.
     */
    public GlRenderer(zzcii webViewClient, List handlers, String path, Uri uri) {
        factory = webViewClient;
        config = handlers;
        pipeline = path;
        buffer = uri;
    }


}
