/*
 * Handles each video frame the player produces: it draws the frame through the crop and rotation
 * renderer, turns the result into an encoder input frame and feeds it. In mode 1 the renderer's
 * texture id is passed on. In mode 2 that texture is drawn into an offscreen renderer and the
 * pixels are read back into a byte array. outputFrame and glRenderer live on the task and are
 * reused across frames once created. End of stream drains the video encoder; a rejected frame
 * clears outputFrame, releases the player and refreshes the audio decoder.
 */
package transcode;

import android.opengl.GLES20;
import app.gl.GlTexture;
import app.util2.Logger2;
import codec.pipeline.VideoPlayer;
import egl.EglSurface;
import gles.GlErrors;
import media.VideoFrame;
import program.GlProgram;
import render.GlRenderer;
import shader.ShaderProgram;

public class VideoFrameListener implements VideoPlayer.VideoPlayerListener {
    public final MediaTranscodeTask task;

    public VideoFrameListener(MediaTranscodeTask task) {
        this.task = task;
    }

    @Override
    public void onFrame(Object operator, VideoFrame frame) {
        // A null frame is only logged, and nothing is fed.
        if (frame == null) {
            Logger2.warn("MediaTranscodeTask", "transcode video frame is null");
        } else {
            if (task.renderTarget != null) {
                ((GlRenderer) task.renderTarget).render(frame);
            }
            if (task.encodeController.getMode() == 1) {
                // 硬编必须将帧数据和 surface 关联在一起
                if (task.outputFrame == null) {
                    // Created once with the first frame's size and reused; later frames only
                    // update its texture id.
                    task.outputFrame = new VideoFrame(frame.width, frame.height, 2);
                }
                int textureId = ((GlRenderer) task.renderTarget).getTextureId();
                task.outputFrame.textureId = textureId;
            } else if (task.encodeController.getMode() == 2) {
                // 软编必须提供帧数据
                if (task.outputFrame == null) {
                    // The frame size is the task's output size rounded down to a multiple of 16,
                    // e.g. 1080x1920 becomes 1072x1920.
                    task.outputFrame = new VideoFrame(task.width / 16 * 16, task.height / 16 * 16, 3);
                }
                if (task.glRenderer == null) {
                    task.glRenderer = new offscreen.GlRenderer(3);
                }
                int textureId = ((GlRenderer) task.renderTarget).getTextureId();
                offscreen.GlRenderer glRenderer = task.glRenderer;
                int frameWidth = task.outputFrame.width;
                int frameHeight = task.outputFrame.height;
                // 读取像素时宽高按 8 对齐
                int alignedWidth = frameWidth / 8 * 8;
                int alignedHeight = frameHeight / 8 * 8;
                // Size, prepare and bind are done on every frame before drawing into the offscreen
                // surface.
                glRenderer.setSize(alignedWidth, alignedHeight);
                glRenderer.prepare();
                ((EglSurface) glRenderer.surface).bind();
                GlTexture texture = new GlTexture(textureId, false, frameWidth, frameHeight);
                GlProgram program = (GlProgram) glRenderer.program;
                program.texture = texture;
                program.shader.use();
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, program.texture.textureId);
                ShaderProgram shader = program.shader;
                // The sampler reads texture unit 0, the unit activated above; the texture width
                // and height go to the shader as floats.
                shader.setUniform1i(shader.getUniformLocation("u_texture"), 0);
                GLES20.glUniform1f(program.shader.getUniformLocation("u_width"), program.texture.width * 1.0F);
                GlErrors.check("setUniform1f");
                GlErrors.check("setUniform1f");
                GLES20.glUniform1f(program.shader.getUniformLocation("u_height"), program.texture.height * 1.0F);
                GlErrors.check("setUniform1f");
                GlErrors.check("setUniform1f");
                // Attribute locations are looked up again on each frame before the draw.
                program.vertices.positionLocation = GLES20.glGetAttribLocation(program.shader.programId, "a_position");
                program.vertices.texCoordLocation = GLES20.glGetAttribLocation(program.shader.programId, "a_texcoord");
                program.vertices.draw();
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
                program.shader.unuse();
                // Pixels are read while the offscreen surface is still bound, then it is unbound;
                // the byte array becomes the frame's data.
                byte[] data = glRenderer.readPixels(alignedWidth, alignedHeight);
                ((EglSurface) glRenderer.surface).unbind();
                task.outputFrame.data = data;
            }
            VideoFrame currentFrame = task.outputFrame;
            if (currentFrame != null){
                // When feedFrame returns false, outputFrame is cleared, so the next frame rebuilds
                // it for whatever mode getMode then reports.
                if (task.encodeController.feedFrame(currentFrame)) {
                    // Draining happens only after the end-of-stream frame has been fed
                    // successfully.
                    if (frame.endOfStream) {
                        task.encodeController.drainVideoEncoder();
                    }
                } else {
                    Logger2.error("MediaTranscodeTask", "硬编码失败了，编码器内部会自动切换到软编码，一切需要从零开");
                    task.outputFrame = null;
                    task.videoPlayer.release();
                    if (task.decoder != null) {
                        task.decoder.refresh();
                    }
                }
            }
        }
    }
}
