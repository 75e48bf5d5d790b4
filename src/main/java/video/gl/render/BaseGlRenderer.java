/*
 * Renders a video frame in two passes. First the preview program samples an external OES texture
 * into an offscreen framebuffer texture sized by setOutputSize. Then the main program draws that
 * 2D texture as a full-screen quad into the default framebuffer at the viewport size. attach must
 * run first on the GL thread: it builds the shared quad buffers and both programs, then sets
 * ready, which renderOffscreen checks. Callers supply the four matrices through the setters, and
 * other threads can queue work with runOnDraw, which drawToScreen drains before drawing.
 * Subclasses hook in through onBeforeDraw, onAfterDraw and the abstract onRender, which runs after
 * each screen draw.
 */
package video.gl.render;

import static android.opengl.GLES20.*;

import android.content.Context;
import android.opengl.GLES11Ext;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.LinkedList;

import app.gl.util.GlUtil;
import mediaplayer.ResourceIds;

public abstract class BaseGlRenderer {

    public final int vertexShaderRes;
    public final int fragmentShaderRes;
    public final int previewVertexShaderRes;
    public final int previewFragmentShaderRes;

    /**
     * The setters store the caller's array references, so later edits to those arrays show up in
     * the next draw. Each array must hold at least 16 floats, because every draw uploads one 4x4
     * matrix from offset 0.
     */
    public float[] mvpMatrix;
    public float[] previewMvpMatrix;
    public float[] textureMatrix;
    public float[] previewTextureMatrix;

    public Context context;
    /**
     * Guarded by its own monitor: runOnDraw appends from any thread, and runPendingTasks removes
     * on the GL thread.
     */
    public final LinkedList<Runnable> runOnDrawQueue = new LinkedList<>();

    /**
     * Set by markReady at the end of attach; renderOffscreen returns -1 until then.
     */
    public boolean ready;

    public int viewportWidth;
    public int viewportHeight;

    public int outputWidth;
    public int outputHeight;

    public int[] vertexBufferIds;
    public int[] texCoordBufferIds;

    public FloatBuffer vertexBuffer;
    public FloatBuffer texCoordBuffer;

    public int program;
    public int previewProgram;


    public int positionHandle;
    public int texCoordHandle;
    public int textureMatrixHandle;
    public int mvpMatrixHandle;
    public int inputTextureHandle;
    /**
     * Each array holds one id while a framebuffer exists and is null otherwise. renderOffscreen
     * and renderToFrameBuffer index frameBufferIds and frameTextureIds without a null check, so
     * setOutputSize must run before rendering.
     */
    public int[] frameBufferIds;
    public int[] frameTextureIds;

    public int previewPositionHandle;
    public int previewTexCoordHandle;
    public int previewTextureMatrixHandle;
    public int previewInputTextureHandle;
    public int previewMvpMatrixHandle;

    /**
     * Receives glReadPixels output when renderToFrameBuffer is asked to read back;
     * createFrameBuffer replaces it on every resize.
     */
    public IntBuffer pixelBuffer;

    public BaseGlRenderer() {
        this(ResourceIds.mediaplayer_normalvertex, ResourceIds.mediaplayer_normalfragment);
    }

    public BaseGlRenderer(int vertexShaderRes, int fragmentShaderRes) {
        this.vertexShaderRes = vertexShaderRes;
        this.fragmentShaderRes = fragmentShaderRes;
        this.previewVertexShaderRes = ResourceIds.mediaplayer_previewvertex;
        this.previewFragmentShaderRes = ResourceIds.mediaplayer_previewfragment;
    }


    /**
     * Called at the end of each drawToScreen with the same time value, after the quad is drawn and
     * the buffers are unbound.
     */
    public abstract void onRender(long timeUs);

    public void onBeforeDraw() {

    }

    public void onAfterDraw() {

    }

    /**
     * The texture and the framebuffer are deleted and nulled separately. This lets
     * createFrameBuffer call it when only one of the pair exists, and makes a second call do
     * nothing.
     */
    public final void releaseFrameBuffer(){
        if (frameTextureIds != null){
            glDeleteTextures(1, frameTextureIds, 0);
            frameTextureIds = null;
        }

        if (frameBufferIds != null){
            glDeleteFramebuffers(1,frameBufferIds,0);
            frameBufferIds = null;
        }
    }

    public Context getContext(){
        return context;
    }

    public IntBuffer getPixelBuffer(){
        return pixelBuffer;
    }

    /**
     * The context must be stored before init, because initPrograms loads both shader sources
     * through getContext. ready is set only once the buffers and programs exist.
     */
    public void attach(Context context) {
        this.context = context;
        init();
        markReady();
    }

    /**
     * Any old objects are deleted before new ones are generated.
     * setOutputSize stores the new size after this call returns, so those fields still hold the
     * previous size here.
     */
    public final void createFrameBuffer(int width,int height){

        if (frameBufferIds != null || frameTextureIds != null){
            releaseFrameBuffer();
        }

        frameBufferIds = new int[1];
        frameTextureIds = new int[1];

        // One int per pixel matches the four RGBA bytes per pixel that glReadPixels writes; for
        // example, 1280 by 720 gives 921,600 ints, or 3,686,400 bytes.
        pixelBuffer = IntBuffer.allocate(width * height);

        glGenFramebuffers(1,frameBufferIds,0);
        glGenTextures(1,frameTextureIds,0);

        //init frame texture with empty data
        {
            glBindTexture(GL_TEXTURE_2D,frameTextureIds[0]);
            // A null data pointer allocates storage for width by height RGBA pixels without
            // uploading anything; the first draw into the framebuffer fills it.
            glTexImage2D(GL_TEXTURE_2D, 0, GL_RGBA, width, height, 0, GL_RGBA, GL_UNSIGNED_BYTE, null);
            // Linear filtering with no mipmap levels and clamp-to-edge wrapping are what OpenGL ES
            // 2.0 requires before a non-power-of-two texture can be sampled.
            glTexParameterf(GL_TEXTURE_2D,GL_TEXTURE_MAG_FILTER, GL_LINEAR);
            glTexParameterf(GL_TEXTURE_2D,GL_TEXTURE_MIN_FILTER, GL_LINEAR);
            glTexParameterf(GL_TEXTURE_2D,GL_TEXTURE_WRAP_S,GL_CLAMP_TO_EDGE);
            glTexParameterf(GL_TEXTURE_2D,GL_TEXTURE_WRAP_T,GL_CLAMP_TO_EDGE);
        }

        glBindFramebuffer(GL_FRAMEBUFFER,frameBufferIds[0]);
        // With the texture as color attachment 0, whatever renderToFrameBuffer draws lands in
        // frameTextureIds[0], which renderOffscreen returns.
        glFramebufferTexture2D(GL_FRAMEBUFFER, GL_COLOR_ATTACHMENT0, GL_TEXTURE_2D, frameTextureIds[0], 0);
        glBindTexture(GL_TEXTURE_2D,0);
        glBindFramebuffer(GL_FRAMEBUFFER,0);
    }

    public final void initVertexBuffers() {

        // Four clip-space corners in triangle-strip order (bottom-left, bottom-right, top-left,
        // top-right) cover the whole viewport with two triangles. The matching texture coordinates
        // span the full 0 to 1 range.
        float[] vertexData = new float[]{
                -1f, -1f,
                1f, -1f,
                -1f, 1f,
                1f, 1f
        };

        float[] textureData = new float[]{
                0f, 0f,
                1f, 0f,
                0f, 1f,
                1f, 1f
        };

        // Native-order direct buffers are required to hand float data to GL. 4 is the byte size of
        // a float, so each 8-float array takes 32 bytes.
        vertexBuffer = ByteBuffer.allocateDirect(vertexData.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer()
                .put(vertexData);
        // put leaves the position at the end, so it is rewound before glBufferData reads the data.
        vertexBuffer.position(0);

        texCoordBuffer = ByteBuffer.allocateDirect(textureData.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer()
                .put(textureData);
        texCoordBuffer.position(0);

        vertexBufferIds = new int[1];
        texCoordBufferIds = new int[1];

        glGenBuffers(1, vertexBufferIds, 0);
        glBindBuffer(GL_ARRAY_BUFFER, vertexBufferIds[0]);
        // The size argument is in bytes, hence capacity times 4. From here on, the draw methods
        // point their attributes at these buffer objects by byte offset instead of at the client
        // buffers.
        glBufferData(GL_ARRAY_BUFFER, vertexBuffer.capacity() * 4, vertexBuffer, GL_STATIC_DRAW);

        glGenBuffers(1, texCoordBufferIds, 0);
        glBindBuffer(GL_ARRAY_BUFFER, texCoordBufferIds[0]);
        glBufferData(GL_ARRAY_BUFFER, texCoordBuffer.capacity() * 4, texCoordBuffer, GL_STATIC_DRAW);
    }

    public final void initPrograms() {
        // The attribute and uniform names must match the shader sources. A name the linked program
        // does not use yields -1, and the draw methods pass these handles on unchecked.
        program = GlUtil.createProgram(GlUtil.loadShaderSource(getContext(), vertexShaderRes),
                GlUtil.loadShaderSource(getContext(), fragmentShaderRes));

        //Get location handles
        positionHandle = glGetAttribLocation(program, "position");
        texCoordHandle = glGetAttribLocation(program, "inputTextureCoordinate");
        textureMatrixHandle = glGetUniformLocation(program, "textureTransform");
        inputTextureHandle = glGetUniformLocation(program, "inputImageTexture");
        mvpMatrixHandle = glGetUniformLocation(program, "mvpTransform");

        // The preview program is built the same way and looks up the same names in its own
        // shaders.
        previewProgram = GlUtil.createProgram(GlUtil.loadShaderSource(getContext(), previewVertexShaderRes),
                GlUtil.loadShaderSource(getContext(), previewFragmentShaderRes));

        previewPositionHandle = glGetAttribLocation(previewProgram, "position");
        previewTexCoordHandle = glGetAttribLocation(previewProgram, "inputTextureCoordinate");
        previewTextureMatrixHandle = glGetUniformLocation(previewProgram, "textureTransform");
        previewInputTextureHandle = glGetUniformLocation(previewProgram, "inputImageTexture");
        previewMvpMatrixHandle = glGetUniformLocation(previewProgram, "mvpTransform");
    }

    public void setViewportSize(int width, int height) {
        this.viewportWidth = width;
        this.viewportHeight = height;
    }

    public final int drawToScreen(int textureId, long timeUs) {
        // The program is made current before pending tasks run, so a queued task that sets
        // uniforms acts on the main program.
        glUseProgram(program);

        //Draw tasks
        runPendingTasks();

        glViewport(0, 0, viewportWidth, viewportHeight);
        // Binding framebuffer 0 replaces the offscreen binding that renderToFrameBuffer leaves in
        // place, so this pass lands on the display surface.
        glBindFramebuffer(GL_FRAMEBUFFER, 0);
        {
            glBindBuffer(GL_ARRAY_BUFFER, vertexBufferIds[0]);
            glEnableVertexAttribArray(positionHandle);
            // Each vertex is 2 floats, a stride of 8 bytes, starting at offset 0 of the bound
            // buffer object.
            glVertexAttribPointer(positionHandle, 2, GL_FLOAT, false, 8, 0);

            glBindBuffer(GL_ARRAY_BUFFER, texCoordBufferIds[0]);
            glEnableVertexAttribArray(texCoordHandle);
            glVertexAttribPointer(texCoordHandle, 2, GL_FLOAT, false, 8, 0);

            glUniformMatrix4fv(textureMatrixHandle, 1, false, textureMatrix, 0);
            glUniformMatrix4fv(mvpMatrixHandle, 1, false, mvpMatrix, 0);

            GlUtil.bindTexture(inputTextureHandle, textureId, 1, GL_TEXTURE_2D);

            // The main program samples unit 1 as a plain 2D texture, while the preview pass uses
            // unit 0 with an external texture.
            glActiveTexture(GL_TEXTURE1);
            glBindTexture(GL_TEXTURE_2D, textureId);
            glUniform1i(inputTextureHandle, 1);

            // Runs with the program, attributes, uniforms and texture all bound, so a subclass can
            // set extra uniforms just before the quad is drawn.
            onBeforeDraw();

            glDrawArrays(GL_TRIANGLE_STRIP, 0, 4);

            onAfterDraw();

            GlUtil.unbindTexture(1, GL_TEXTURE_2D);
            glDisableVertexAttribArray(positionHandle);
            glDisableVertexAttribArray(texCoordHandle);
            glBindBuffer(GL_ARRAY_BUFFER, 0);
        }

        onRender(timeUs);

        return 0;
    }

    /**
     * Returns -1 until attach has finished; otherwise returns the id of the framebuffer texture
     * holding this frame. requireReadPixel also copies that frame into pixelBuffer.
     */
    public int renderOffscreen(int textureId, long timeUs,boolean requireReadPixel) {

        if (!ready) {
            return -1;
        }

        // The offscreen pass must come first because the screen pass samples its result texture.
        int targetTextureId = renderToFrameBuffer(textureId,requireReadPixel);

        drawToScreen(targetTextureId,timeUs);

        return frameTextureIds[0];

    }

    /**
     * Draws the external texture into the offscreen framebuffer at output size and leaves that
     * framebuffer bound; the next pass must bind its own target.
     */
    public final int renderToFrameBuffer(int textureId, boolean requireReadPixel){
        glUseProgram(previewProgram);

        {
            glBindBuffer(GL_ARRAY_BUFFER, vertexBufferIds[0]);
            glEnableVertexAttribArray(previewPositionHandle);
            glVertexAttribPointer(previewPositionHandle, 2, GL_FLOAT, false, 8, 0);

            glBindBuffer(GL_ARRAY_BUFFER, texCoordBufferIds[0]);
            glEnableVertexAttribArray(previewTexCoordHandle);
            glVertexAttribPointer(previewTexCoordHandle, 2, GL_FLOAT, false, 8, 0);

            glUniformMatrix4fv(previewTextureMatrixHandle, 1, false, previewTextureMatrix, 0);
            glUniformMatrix4fv(previewMvpMatrixHandle, 1, false, previewMvpMatrix, 0);

            glActiveTexture(GL_TEXTURE0);
            // The input is bound as GL_TEXTURE_EXTERNAL_OES on unit 0, so it must be an external
            // image texture, such as one fed by a SurfaceTexture.
            glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
            glUniform1i(previewInputTextureHandle, 0);

            // The viewport matches the framebuffer texture, which setOutputSize keeps in step with
            // outputWidth and outputHeight.
            glViewport(0,0,outputWidth,outputHeight);

            glBindFramebuffer(GL_FRAMEBUFFER,frameBufferIds[0]);

            glDrawArrays(GL_TRIANGLE_STRIP, 0, 4);

            // Reading happens while the offscreen framebuffer is still bound. outputWidth times
            // outputHeight RGBA pixels exactly fill pixelBuffer as sized by createFrameBuffer.
            if (requireReadPixel){
                /**
                 * Read pixels from the frame buffer bound on the current gl context.
                 */
                glReadPixels(0,0,outputWidth,outputHeight,GL_RGBA,GL_UNSIGNED_BYTE,pixelBuffer);
            }

            glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
            glDisableVertexAttribArray(previewPositionHandle);
            glDisableVertexAttribArray(previewTexCoordHandle);
            glBindBuffer(GL_ARRAY_BUFFER, 0);
        }
        return frameTextureIds[0];
    }


    /**
     * Subclasses may override this, but both buffers and both programs must exist before either
     * draw method runs.
     */
    public void init() {
        initVertexBuffers();
        initPrograms();
    }

    public void markReady(){
        ready = true;
    }

    public void setOutputSize(int width, int height){
        createFrameBuffer(width,height);
        outputWidth = width;
        outputHeight = height;
    }

    public void runOnDraw(Runnable runnable) {
        synchronized (runOnDrawQueue) {
            runOnDrawQueue.addLast(runnable);
        }
    }

    /**
     * Each task is removed under the lock but run outside it. runOnDraw callers are never blocked
     * by a running task, and tasks queued meanwhile, even by a task itself, run in this same call.
     */
    public final void runPendingTasks() {
        while (true) {
            Runnable task;
            synchronized (runOnDrawQueue) {
                if (runOnDrawQueue.isEmpty()) {
                    break;
                }
                task = runOnDrawQueue.removeFirst();
            }
            task.run();
        }
    }

    public void setPreviewMvpMatrix(float[] matrix){
        this.previewMvpMatrix = matrix;
    }

    public void setPreviewTextureMatrix(float[] matrix){
        this.previewTextureMatrix = matrix;
    }

    public void setMvpMatrix(float[] matrix){
        this.mvpMatrix = matrix;
    }

    public void setTextureMatrix(float[] matrix){
        this.textureMatrix = matrix;
    }
}
