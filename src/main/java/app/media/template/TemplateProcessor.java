/*
 * Turns a template directory (from templateData.getZipFilePath) and an ordered list of media files
 * into a RootAction timeline with per-file effects, transitions between neighbouring files and
 * overlay clips. The constructor gives each media file a MediaClip tied to one random session id.
 * load parses three XML descriptors and then runs process, whose stages share this object's
 * fields: config, background audio, transitionRanges, effects attached to each file's MediaClip,
 * overlay clips, and finally the timeline that reads them. Effects go through applyFileShader,
 * which picks a registry filter, a transform track or a GLSL ShaderLayer with animated uniforms;
 * release frees the timeline and the session.
 */
package app.media.template;

import android.content.Context;
import android.text.TextUtils;

import com.dalveren.sz.math.SSZMatrix4;
import com.dalveren.sz.math.SSZVector3;
import com.dalveren.sz.mediasdk.template.SSZMediaTemplateData;
import com.dalveren.sz.mediasdk.template.SSZMediaTemplateFile;
import com.dalveren.sz.mediasdk.template.entity.ActionEntity;
import com.dalveren.sz.mediasdk.template.entity.AnimationEntity;
import com.dalveren.sz.mediasdk.template.entity.AudioEntity;
import com.dalveren.sz.mediasdk.template.entity.ConfigEntity;
import com.dalveren.sz.mediasdk.template.entity.FilterEntity;
import com.dalveren.sz.mediasdk.template.entity.InputEntity;
import com.dalveren.sz.mediasdk.template.entity.InputGroupEntity;
import com.dalveren.sz.mediasdk.template.entity.SpliceEntity;
import com.dalveren.sz.mediasdk.template.entity.TransitionEntity;

import animation.AnimationTransform;
import animation.TransformEffect;
import animation.TransformRegistry;

import app.filter.preset.FilterRegistry;
import app.filter.preset.FilterResult;

import app.filter.render.AlphaBlendFilter;
import app.filter.render.ShaderFilterChain;
import app.filter.render.ShaderLayer;

import app.gl.callback.TimedFunction;

import app.gl.shader.CameraUniform;
import app.gl.shader.Matrix4Uniform;
import app.gl.shader.ShaderVariable;
import app.gl.shader.TextureUniform;
import app.gl.shader.UvPosAttribute;
import app.gl.shader.Vector4Uniform;

import app.math.Interpolator;
import app.math.Vec4;

import app.media.session.SessionRegistry;

import app.media4.StreamUtils;
import app.media4.ZipAssetReader;

import json.JsonConverter;

import splicing.MediaAction;
import splicing.MediaAction.Builder;
import splicing.RootAction;
import splicing.SplicingTransitionAction;
import splicing.SplicingTransitionAction2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class TemplateProcessor {
    /**
     * Used only by load, which fills transitionGroups, filters and spliceGroups from
     * Transition.xml, Filter.xml and Splice.xml.
     */
    public TemplateXmlParser xmlParser;
    public SSZMediaTemplateData templateData;
    public AudioEntity audio;
    public ConfigEntity config;
    /**
     * Rebuilt by buildTransitions with one entry per transition group, in group order, so entry i
     * sits between media file i and i+1; entries made with start -1 are placeholders that keep
     * this index alignment and are never attached by buildTimeline.
     */
    public List<SplicingTransitionAction2> transitionRanges = new ArrayList<>();
    public List<InputGroupEntity> transitionGroups;
    public List<FilterEntity> filters;
    public List<InputGroupEntity> spliceGroups;
    /**
     * Overlay actions from buildTextClips; buildTimeline adds them to the root after the spliced
     * group, in list order.
     */
    public List<MediaAction> clips = new ArrayList<>();
    public Context context;
    /**
     * Set by buildTimeline to the last media file's real end time; stays 0 until then.
     */
    public long totalDuration;
    /**
     * Null until buildTimeline runs with a non-empty media list, and release dereferences it.
     */
    public RootAction timeline;
    public String sessionId = "";

    /**
     * initMediaActions runs here, so every media file already has its MediaClip before any stage
     * of process attaches effects to it; the session id is assigned first because each MediaClip
     * is created with it.
     */
    public TemplateProcessor(Context context, SSZMediaTemplateData templateData) {
        this.context = context;
        this.templateData = templateData;
        this.xmlParser = new TemplateXmlParser();
        this.sessionId = UUID.randomUUID().toString();
        initMediaActions();
    }

    /**
     * These setters let a caller supply parsed groups and call process directly; load replaces all
     * three with freshly parsed lists.
     */
    public void setFilters(List<FilterEntity> filters) {
        this.filters = filters;
    }

    public void setSpliceGroups(List<InputGroupEntity> spliceGroups) {
        this.spliceGroups = spliceGroups;
    }

    public void setTransitionGroups(List<InputGroupEntity> transitionGroups) {
        this.transitionGroups = transitionGroups;
    }

    /**
     * Builds the variable list a ShaderLayer binds for one action: camera matrix, animated model
     * matrix, texture transform, position and UV attributes, the sampler and two animated vec4
     * parameters. begin and end are in the action's time unit, while each animation window is
     * computed as (begin + offset) * 1000, so progress is compared in units 1000 times finer: with
     * begin 2000 and an animation from 500 to 1500 the window is 2,500,000 to 3,500,000.
     */
    public final List<ShaderVariable> buildShaderParams(final long begin, final long end, boolean isVideo, final ActionEntity action) {
        // p1

        ShaderVariable param1 = new Vector4Uniform("v4Param1");
        param1.setCallback(new TimedFunction<Vec4>(begin, end) {

            // Scratch matrix kept per callback and handed to every registry transform on each
            // frame.
            public SSZMatrix4 matrix = new SSZMatrix4();

            @Override
            public Vec4 transform(Vec4 value, long progress) {
                Vec4 vec4 = value;
                // Animations are applied in list order on the same Vec4, so where windows overlap
                // the last matching animation decides the result.
                for (AnimationEntity animationEntity : action.getAnimationList()) {
                    AnimationTransform transformEffect = TransformRegistry.getInstance().findTransform(animationEntity);
                    final long begin2 = (begin + animationEntity.getBegin()) * 1000L;
                    final long end2 = (begin + animationEntity.getEnd()) * 1000L;
                    // A registry transform receives the window and progress and is called whatever
                    // the progress, so it does its own range check.
                    if (transformEffect != null) {
                        vec4 = transformEffect.applyTransform(vec4, matrix, animationEntity, begin2, end2, progress);
                    } else if (progress >= begin2 && progress <= end2 && !"transformMatrix4".equals(animationEntity.getTransformType())) {
                        // rate runs from 0 at begin2 to 1 at end2; progress 3,000,000 in the
                        // window 2,500,000 to 3,500,000 gives 0.5.
                        float rate = (float) (progress - begin2) * 1f / (float) (end2 - begin2);
                        vec4.x = animationEntity.getPercentX(rate);
                        vec4.y = animationEntity.getPercentY(rate);
                        vec4.z = animationEntity.getPercentZ(rate);
                        vec4.w = animationEntity.getPercentW(rate);
                    }
                }
                // The incoming Vec4 is mutated in place and returned, not replaced by a new
                // object.
                return vec4;
            }
        });

        // p2
        ShaderVariable param2 = new Vector4Uniform("v4Param2");
        // Fills v4Param2 from the P5 to P8 curves of every animation whose window contains
        // progress, with no registry lookup and no transform-type filter.
        param2.setCallback(new TimedFunction<Vec4>(begin, end) {

            @Override
            public Vec4 transform(Vec4 value, long progress) {
                return applyParams(value, progress);
            }

            public Vec4 applyParams(Vec4 value, long progress) {
                for (AnimationEntity animationEntity : action.getAnimationList()) {
                    final long begin2 = (begin + animationEntity.getBegin()) * 1000L;
                    final long end2 = (begin + animationEntity.getEnd()) * 1000L;
                    if (progress >= begin2 && progress <= end2) {
                        float rate = (float) (progress - begin2) * 1f / (float) (end2 - begin2);
                        value.x = animationEntity.getPercentP5(rate);
                        value.y = animationEntity.getPercentP6(rate);
                        value.z = animationEntity.getPercentP7(rate);
                        value.w = animationEntity.getPercentP8(rate);
                    }
                }
                return value;
            }
        });

        List<ShaderVariable> params = new ArrayList<>();

        params.add(new CameraUniform("cameraMatrix", false));
        // modelTransform is the only matrix here with a time callback; the camera and texture
        // matrices are passed only their name and flag.
        ShaderVariable matrix4 = new Matrix4Uniform("modelTransform");
        matrix4.setCallback(createMatrixCallback(begin, end, action));
        params.add(matrix4);

        // isVideo is forwarded to the texture matrix, the attribute pair and the sampler, matching
        // the sampler type chosen in applyFileShader.
        params.add(new Matrix4Uniform("uSTMatrix", isVideo));
        params.add(new UvPosAttribute("aTextureCoord", "aPosition", isVideo));
        params.add(new TextureUniform("sTexture", isVideo));

        params.add(param1);
        params.add(param2);
        return params;
    }

    /**
     * Requires each file's MediaClip from the constructor and transitionRanges from
     * buildTransitions; with no media files it returns and timeline stays null.
     */
    public final void buildTimeline() throws FileNotFoundException {
        if (templateData == null || templateData.getMediaFileList() == null
                || templateData.getMediaFileList().size() <= 0) {
            return;
        }
        int mediaFileSize = templateData.getMediaFileList().size();
        // The last file's real end time is taken as the whole length, so the list is expected in
        // time order.
        totalDuration = templateData.getMediaFileList().get(mediaFileSize - 1).getRealEndTime();
        SplicingTransitionAction timelineGroup = new SplicingTransitionAction(0L,
                totalDuration);

        // add action to timeline
        for (SSZMediaTemplateFile file : templateData.getMediaFileList()) {
            MediaClip mediaClip = file.getMediaActionExpand();
            // Still images are rendered from their path over the real range; videos only need the
            // segment range.
            if (!file.isVideo()) {//对图片做特殊处理
                mediaClip.renderToFile(file.getPath(), file.getRealStartTime(), file.getRealEndTime());
            } else {
                mediaClip.renderSegment(file.getRealStartTime(), file.getRealEndTime());
            }
            // handleTime is called only after both render calls have read the real start and end
            // times.
            file.handleTime();
            timelineGroup.addAction(mediaClip.obtainRenderer());
        }
        // add transition
        for (int i = 0; i < transitionRanges.size(); i++) {
            SplicingTransitionAction2 transitionAction = transitionRanges.get(i);
            // Transition i joins files i and i+1; it is skipped when there is no right neighbour
            // or its start is not positive, which drops the -1 placeholders and also a transition
            // starting exactly at 0.
            if ((i + 1 < templateData.getMediaFileList().size() && transitionAction.getStartTime() > 0)) {
                transitionAction.setLeftNode(
                        templateData.getMediaFileList().get(i).getMediaActionExpand().obtainRenderer());
                transitionAction.setRightNode(
                        templateData.getMediaFileList().get(i + 1).getMediaActionExpand().obtainRenderer());
                timelineGroup.addTransition(transitionAction);
            }
        }

        // The root carries the full length and holds the spliced group first, then each overlay
        // clip.
        timeline = new RootAction();
        timeline.setDuration(totalDuration);
        timeline.addAction(timelineGroup);

        for (MediaAction mediaAction : clips) {
            timeline.addAction(mediaAction);
        }
    }

    /**
     * Call only after buildTimeline has produced a timeline, since getTimeline returns the field
     * as is.
     */
    public void release() {
        getTimeline().release();
        SessionRegistry.release(sessionId);
    }

    public AudioEntity getAudio() {
        return audio;
    }

    public List<FilterEntity> getFilters() {
        return filters;
    }

    /**
     * Builds the modelTransform callback: only transformMatrix4 animations whose window contains
     * progress change the matrix. Each match resets to identity first, so only the last matching
     * animation in list order counts, and with no match the incoming matrix is returned unchanged.
     */
    public final TimedFunction createMatrixCallback(final long begin, final long end, final ActionEntity action) {
        return new TimedFunction<SSZMatrix4>(begin, end) {
            // Layout size cached from onLayoutChanged; it is 0 until the first layout event, which
            // makes any translation 0 before then.
            public int layoutWidth;
            public int layoutHeight;

            @Override
            public void onLayoutChanged(int facing, int orientation, int width, int height, int br) {
                layoutWidth = width;
                layoutHeight = height;
                super.onLayoutChanged(facing, orientation, width, height, br);
            }

            @Override
            public SSZMatrix4 transform(SSZMatrix4 value, long progress) {
                SSZMatrix4 mat4 = value;
                for (AnimationEntity animationEntity : action.getAnimationList()) {
                    final long begin2 = (begin + animationEntity.getBegin()) * 1000L;
                    final long end2 = (begin + animationEntity.getEnd()) * 1000L;
                    if (progress >= begin2 && progress <= end2) {
                        if ("transformMatrix4".equals(animationEntity.getTransformType())) {
                            mat4.idt();
                            float rate = (float) (progress - begin2) * 1f / (float) (end2 - begin2);
                            // The first and second params are fractions of the layout size: an
                            // interpolated value of 0.25 on a width of 1080 gives tx 270.
                            float tx = layoutWidth * Interpolator.Companion.interpolate(animationEntity.getBeginParamEntity().getParam1(),
                                    animationEntity.getEndParamEntity().getParam1(), rate);
                            float ty = layoutHeight * Interpolator.Companion.interpolate(animationEntity.getBeginParamEntity().getParam2(),
                                    animationEntity.getEndParamEntity().getParam2(), rate);

                            // The third param is an offset from 1, so 0 leaves the size unchanged
                            // and 0.2 gives scale 1.2.
                            float scale = 1f + Interpolator.Companion.interpolate(animationEntity.getBeginParamEntity().getParam3(),
                                    animationEntity.getEndParamEntity().getParam3(), rate);

                            // The fourth param is interpolated and passed unchanged to the
                            // rotation about the Z axis.
                            float rotate = Interpolator.Companion.interpolate(animationEntity.getBeginParamEntity().getParam4(),
                                    animationEntity.getEndParamEntity().getParam4(), rate);
                            // The matrix is built as translate, then scale, then rotate on the
                            // same identity matrix.
                            mat4.translate(tx, ty, 0);
                            mat4.scale(scale, scale, 1f);
                            mat4.rotate(SSZVector3.Z, rotate);
                        }
                    }
                }
                return mat4;
            }
        };
    }

    /**
     * Returns the first file whose real end time is later than time: with ends 3000 and 7000, time
     * 3000 gives index 1. A time at or past the last end, and an empty list, both give 0.
     */
    public int findMediaIndex(long time) {
        if (templateData == null || templateData.getMediaFileList() == null
                || templateData.getMediaFileList().size() <= 0) {
            return 0;
        }
        for (int i = 0; i < templateData.getMediaFileList().size(); ++i) {
            if (time < templateData.getMediaFileList().get(i).getRealEndTime()) {
                return i;
            }
        }
        return 0;
    }

    public RootAction getTimeline() {
        return timeline;
    }

    public List<InputGroupEntity> getSpliceGroups() {
        return spliceGroups;
    }

    public List<InputGroupEntity> getTransitionGroups() {
        return transitionGroups;
    }

    public long getTotalDuration() {
        return totalDuration;
    }

    /**
     * apply shader to file
     */
    public final void applyFileShader(ActionEntity action, SSZMediaTemplateFile mediaFile, long begin, long end) {
        // With no fragment shader file, a registry filter wins first (as head or tail effect),
        // then an action of type "transform" becomes an animation track, and otherwise a
        // passthrough shader is used; with a file, its text is read from the template directory.
        // Every shader path ends as a tail ShaderLayer.
        String fragmentShader;
        String fileName = action.getfShader();

        if (TextUtils.isEmpty(fileName)) {
            // default filters
            FilterResult filterResult = FilterRegistry.getInstance().findFilter(action, begin, end, mediaFile.isVideo());
            if (filterResult != null) {
                // The filter result itself decides whether it runs before or after the file's
                // other effects.
                if (filterResult.isHead()) {
                    mediaFile.getMediaActionExpand().addHeadEffect(filterResult.getEffect());
                } else {
                    mediaFile.getMediaActionExpand().addTailEffect(filterResult.getEffect());
                }
                return;
            }
            if ("transform".equals(action.getTransformType())) {
                // A transform action gets a TransformEffect track over the same begin and end
                // instead of a shader.
                TransformEffect effect = new TransformEffect();
                effect.onStart(begin);
                effect.onEnd(end);
                effect.setAction(action);
                mediaFile.getMediaActionExpand().addAnimationTrack(effect);
                return;
            }
            // Passthrough shader that samples the external texture unchanged; its uniform and
            // varying names match the vertex shader below.
            fragmentShader =
                    "#extension GL_OES_EGL_image_external : require\n" +
                            "precision mediump float;\n" +
                            "varying vec2 vTextureCoord;\n" +
                            "uniform samplerExternalOES sTexture;\n" +
                            "void main() {\n" +
                            "  vec4 colorthis = texture2D(sTexture,vTextureCoord);\n" +
                            "gl_FragColor = colorthis;\n" +
                            "}\n";
            // Non-video files are not bound as external textures, so both shader sources are
            // rewritten to sampler2D.
            if (!mediaFile.isVideo()) {
                fragmentShader = toSampler2D(fragmentShader);
            }
        } else {

            fragmentShader = ZipAssetReader.readText(context, templateData.getZipFilePath() + File.separator + fileName);
            if (!mediaFile.isVideo()) {
                fragmentShader = toSampler2D(fragmentShader);
            }
        }

        // Uniform and attribute names here must match the names in buildShaderParams, and
        // vTextureCoord must match the fragment shader's varying.
        String vertexShader = "uniform mat4 cameraMatrix;\n" +
                "uniform mat4 modelTransform;\n" +
                "uniform mat4 uSTMatrix;\n" +
                "attribute vec4 aPosition;\n" +
                "attribute vec4 aTextureCoord;\n" +
                "varying vec2 vTextureCoord;\n" +
                "void main() {\n" +
                "  gl_Position = cameraMatrix * modelTransform * aPosition;\n" +
                "  vTextureCoord = (uSTMatrix * aTextureCoord).xy;\n" +
                "}\n";


        List<ShaderVariable> params = buildShaderParams(begin, end, mediaFile.isVideo(), action);

        // The layer is active from begin to end, the same range given to its callbacks.
        ShaderLayer shaderLayer = new ShaderLayer(params, vertexShader, fragmentShader, begin, end);
        mediaFile.getMediaActionExpand().addTailEffect(shaderLayer);
    }

    public final void applyActionToFile(final ActionEntity action, final SSZMediaTemplateFile mediaFile,
                                   boolean isEndPoint2) {
        // A null action is ignored; otherwise its times, relative to the file, become absolute:
        // 500 to 1500 on a file starting at 4000 gives 4500 to 5500.
        if (action == null) {
            return;
        }
        applyFileShader(action, mediaFile, action.getBegin() + mediaFile.getRealStartTime(),
                action.getEnd() + mediaFile.getRealStartTime());
    }

    public final void addTransitionShader(SplicingTransitionAction2 ranges, final ActionEntity action, long begin, long end,
                                     String fragmentShader) {

        // Same layout as the file vertex shader, but the varying is textureCoordinate, which
        // transition fragment shaders must declare.
        String vertexShader = "uniform mat4 cameraMatrix;\n"
                + "uniform mat4 modelTransform;\n"
                + "uniform mat4 uSTMatrix;\n"
                + "attribute vec4 aPosition;\n"
                + "attribute vec4 aTextureCoord;\n"
                + "varying vec2 textureCoordinate;\n"
                + "void main() {\n"
                + "  gl_Position = cameraMatrix * modelTransform * aPosition;\n"
                + "  textureCoordinate = (uSTMatrix * aTextureCoord).xy;\n"
                + "}\n";

        // p1
        ShaderVariable param1 = new Vector4Uniform("v4Param1");
        param1.setCallback(new TimedFunction<Vec4>(begin, end) {

            // Layout size cached here is pushed into each registry transform before it runs.
            public int layoutWidth;
            public int layoutHeight;
            public SSZMatrix4 matrix = new SSZMatrix4();

            @Override
            public void onLayoutChanged(int facing, int orientation, int width, int height, int br) {
                layoutWidth = width;
                layoutHeight = height;
                super.onLayoutChanged(facing, orientation, width, height, br);
            }

            @Override
            public Vec4 transform(Vec4 value, long progress) {
                Vec4 vec4 = value;
                for (AnimationEntity animationEntity : action.getAnimationList()) {
                    AnimationTransform transformEffect = TransformRegistry.getInstance().findTransform(animationEntity);
                    final long begin2 = (begin + animationEntity.getBegin()) * 1000L;
                    final long end2 = (begin + animationEntity.getEnd()) * 1000L;

                    if (transformEffect != null) {
                        transformEffect.setLayoutHeight(layoutHeight);
                        transformEffect.setLayoutWidth(layoutWidth);
                        vec4 = transformEffect.applyTransform(vec4, matrix, animationEntity, begin2, end2, progress);
                    } else if (progress >= begin2 && progress <= end2) {
                        float rate = (float) (progress - begin2) * 1f / (float) (end2 - begin2);
                        vec4.x = animationEntity.getPercentX(rate);
                        vec4.y = animationEntity.getPercentY(rate);
                        vec4.z = animationEntity.getPercentZ(rate);
                        vec4.w = animationEntity.getPercentW(rate);
                    }

                }
                return vec4;
            }
        });

        // p2
        ShaderVariable param2 = new Vector4Uniform("v4Param2");
        // Fills v4Param2 the same way as for file shaders, from the P5 to P8 curves inside each
        // animation window.
        param2.setCallback(new TimedFunction<Vec4>(begin, end) {

            @Override
            public Vec4 transform(Vec4 value, long progress) {
                return applyParams(value, progress);
            }

            public Vec4 applyParams(Vec4 value, long progress) {
                for (AnimationEntity animationEntity : action.getAnimationList()) {
                    final long begin2 = (begin + animationEntity.getBegin()) * 1000L;
                    final long end2 = (begin + animationEntity.getEnd()) * 1000L;
                    if (progress >= begin2 && progress <= end2) {
                        float rate = (float) (progress - begin2) * 1f / (float) (end2 - begin2);
                        value.x = animationEntity.getPercentP5(rate);
                        value.y = animationEntity.getPercentP6(rate);
                        value.z = animationEntity.getPercentP7(rate);
                        value.w = animationEntity.getPercentP8(rate);
                    }
                }
                return value;
            }
        });

        List<ShaderVariable> params = new ArrayList<>();
        params.add(new CameraUniform("cameraMatrix", false));
        // modelTransform and uSTMatrix get no callback, unlike the file shader set.
        params.add(new Matrix4Uniform("modelTransform"));
        params.add(new Matrix4Uniform("uSTMatrix"));
        params.add(new UvPosAttribute("aTextureCoord", "aPosition", true));

        params.add(param1);
        params.add(param2);

        // The two sampler uniforms are kept apart from the other variables and passed to the chain
        // as its texture inputs.
        List<ShaderVariable> textures = new ArrayList<>();
        textures.add(new TextureUniform("inputImageTexture", false));
        textures.add(new TextureUniform("inputImageTexture2", false));

        ShaderFilterChain shaderFilterChain = new ShaderFilterChain(params, textures, vertexShader, fragmentShader);

        // The chain becomes the compositor of this transition range.
        ranges.setCompositor(shaderFilterChain);
    }

    /**
     * Offsets every action of the input by begin, so action times count from that point.
     */
    public final void applyInputEntity(InputEntity inputEntity, SSZMediaTemplateFile file, long begin) {
        for (ActionEntity actionEntity : inputEntity.getActionList()) {
            applyFileShader(actionEntity, file, actionEntity.getBegin() + begin,
                    actionEntity.getEnd() + begin);
        }
    }

    /**
     * Group i applies to media file i; groups beyond the media list are ignored, and a group is
     * skipped when it has no splice action or its first action has no name.
     */
    public final void applySpliceGroups() {
        if (spliceGroups == null || spliceGroups.size() <= 0) {
            return;
        }
        if (templateData == null || templateData.getMediaFileList() == null
                || templateData.getMediaFileList().size() <= 0) {
            return;
        }
        for (int fileIndex = 0; fileIndex < spliceGroups.size(); ++fileIndex) {
            if (fileIndex >= templateData.getMediaFileList().size()) {
                continue;
            }
            SSZMediaTemplateFile file = templateData.getMediaFileList().get(fileIndex);
            InputGroupEntity inputGroupEntity = spliceGroups.get(fileIndex);
            List<InputEntity> inputEntityList = inputGroupEntity.getInputEntityList();
            SpliceEntity splice = inputGroupEntity.getSpliceEntity();
            if (splice == null || splice.getActionList().size() <= 0) {
                continue;
            }
            // Only the first splice action is read, and only for its name.
            ActionEntity action = splice.getActionList().get(0);
            String actionName = action.getName();
            if (TextUtils.isEmpty(actionName)) {
                continue;
            }
            // limit is 1 for "one_input" and 0 otherwise, so the flag passed below is true for
            // every input except the first under "one_input".
            int limit = 0;
            if ("one_input".equals(actionName)) {
                limit = 1;
            }

            for (int i = 0; i < inputEntityList.size(); ++i) {
                InputEntity inputEntity = inputEntityList.get(i);
                for (ActionEntity inputAction : inputEntity.getActionList()) {
                    applyActionToFile(inputAction, file, i >= limit);
                }
            }
        }
    }

    /**
     * The order is required: loadBgm reads the config, buildTransitions adds duration to later
     * clips and fills transitionRanges, and buildTimeline consumes the ranges, effects and clips
     * built before it. Each stage returns early on missing input, so an absent descriptor only
     * skips its own stage.
     */
    public void process() throws FileNotFoundException {
        loadConfig();
        loadBgm();
        buildTransitions();
        applySpliceGroups();
        buildTextClips();
        buildTimeline();
    }

    /**
     * Turns each filter action with a positive end and a non-empty attachment into an overlay clip
     * read from the template directory; clips is cleared first so a second run does not duplicate
     * them.
     */
    public final void buildTextClips() {
        if (filters == null || filters.size() <= 0) {
            return;
        }
        if (templateData == null || templateData.getMediaFileList() == null
                || templateData.getMediaFileList().size() <= 0) {
            return;
        }
        clips.clear();
        int mediaFileSize = templateData.getMediaFileList().size();
        // Computed the same way as in buildTimeline, because the field is not yet set when process
        // reaches this stage.
        long totalDuration = templateData.getMediaFileList().get(mediaFileSize - 1).getRealEndTime();
        for (int i = 0; i < filters.size(); ++i) {
            FilterEntity filterEntity = filters.get(i);
            List<ActionEntity> list = filterEntity.getActionList();
            if (list.size() <= 0) {
                continue;
            }
            for (ActionEntity entity : list) {
                long begin = entity.getBegin();
                long end = entity.getEnd();
                String attenment = entity.getAttenment();
                boolean isAnimation = false;
                // An attachment ending in ".mp4" is flagged as animated for the blend filter.
                if (!TextUtils.isEmpty(attenment) && attenment.endsWith(".mp4")) {
                    isAnimation = true;
                }
                // invalid
                if (end <= 0) {
                    continue;
                }
                if (TextUtils.isEmpty(attenment)) {
                    continue;
                }

                // Only the end is clamped: with a total of 10000, an action from 8000 to 12000
                // becomes 8000 to 10000, while the begin is left as given.
                if (end > totalDuration) {
                    end = totalDuration;
                }

                Builder builder = new Builder();

                builder.setSource(new AlphaBlendFilter(begin, end, isAnimation));
                builder.setStartTime(begin);
                builder.setEndTime(end);
                builder.setPath(templateData.getZipFilePath() + File.separator + attenment);
                clips.add(builder.build());
            }
        }
    }

    /**
     * Group i describes the transition between media file i and i+1; a placeholder is stored when
     * the group has no transition, a non-positive duration or no next file, so list indices stay
     * aligned with the groups.
     */
    public final void buildTransitions() {
        if (transitionGroups == null || transitionGroups.size() <= 0) {
            return;
        }
        if (templateData == null || templateData.getMediaFileList() == null
                || templateData.getMediaFileList().size() <= 0) {
            return;
        }
        int mediaFileSize = templateData.getMediaFileList().size();

        transitionRanges.clear();
        for (int i = 0; i < transitionGroups.size(); ++i) {
            InputGroupEntity inputGroupEntity = transitionGroups.get(i);
            TransitionEntity te = inputGroupEntity.getTransitionEntity();
            if (te == null) {
                transitionRanges.add(new SplicingTransitionAction2(-1, -1));
                continue;
            }
            long duration = te.getDuration();
            if (duration <= 0) {
                SplicingTransitionAction2 placeholder = new SplicingTransitionAction2(-1, -1);
                transitionRanges.add(placeholder);
                continue;
            }
            if (i + 1 >= mediaFileSize) {
                SplicingTransitionAction2 placeholder = new SplicingTransitionAction2(-1, -1);
                transitionRanges.add(placeholder);
                continue;
            }

            // The next file's start is read before the durations below are adjusted.
            long begin = templateData.getMediaFileList().get(i + 1).getRealStartTime();
            long totalDura = duration + te.getTimestamp();
            // adjust duration
            for (int j = i + 1; j < mediaFileSize; ++j) {
                templateData.getMediaFileList().get(j).getMediaActionExpand().addDuration(totalDura);
            }

            // The window ends at the next file's start minus the timestamp: start 5000, duration
            // 800 and timestamp 200 give a total of 1000, diff 4000 and the range 4000 to 4800.
            long diff = begin - totalDura;
            long start = 0 + diff;
            long end = duration + diff;

            SplicingTransitionAction2 transitionRange = new SplicingTransitionAction2(start, end);
            List<ActionEntity> list = te.getActionList();
            for (ActionEntity entity : list) {
                String fragmentShader;
                String fileName = entity.getfShader();
                // An entity with no shader file, or whose file reads back empty, adds no shader to
                // the range.
                if (TextUtils.isEmpty(fileName)) {
                    fragmentShader = "";
                } else {
                    fragmentShader = ZipAssetReader.readText(
                            context,
                            templateData.getZipFilePath() + File.separator + fileName);
                }
                // add shader
                if (!TextUtils.isEmpty(fragmentShader)) {
                    addTransitionShader(transitionRange, entity, entity.getBegin() + diff, entity.getEnd() + diff,
                            fragmentShader);
                }
            }
            transitionRanges.add(transitionRange);
            // add inputs
            applyTransitionInputs(inputGroupEntity, i, diff);
        }
    }

    /**
     * Input index 0 targets the left file and 1 the right file; other indices are ignored.
     */
    public final void applyTransitionInputs(InputGroupEntity inputGroupEntity, int index, long begin) {
        List<InputEntity> inputEntityList = inputGroupEntity.getInputEntityList();
        if (inputEntityList.size() > 0) {
            for (InputEntity input : inputEntityList) {
                if (input.getIndex() == 0) {
                    applyInputEntity(input, templateData.getMediaFileList().get(index), begin);

                } else if (input.getIndex() == 1) {
                    applyInputEntity(input, templateData.getMediaFileList().get(index + 1), begin);
                }
            }
        }
    }

    /**
     * audio is set only when the config names a background file that exists in the template
     * directory; otherwise it keeps its earlier value.
     */
    public final void loadBgm() {
        if (config == null) {
            return;
        }
        if (!TextUtils.isEmpty(config.getBgm())) {
            File file = new File(templateData.getZipFilePath() + File.separator + config.getBgm());
            if (file.exists()) {
                audio = new AudioEntity();
                audio.setPath(templateData.getZipFilePath() + File.separator + config.getBgm());
            }
        }
    }

    /**
     * Lines are joined without separators, which keeps JSON valid; any failure, including a parse
     * error, leaves config as it was, null on a first run.
     */
    public void loadConfig() {
        if (templateData == null) {
            return;
        }
        String configPath = templateData.getZipFilePath() + File.separator + "config.json";
        File file = new File(configPath);
        if (!file.exists()) {
            return;
        }
        StringBuilder jsonStr = new StringBuilder();
        FileInputStream inputStream = null;
        BufferedReader reader = null;
        try {
            inputStream = new FileInputStream(file);
            reader = new BufferedReader(new InputStreamReader(inputStream));
            String line = null;
            while ((line = reader.readLine()) != null) {
                jsonStr.append(line);
            }

            config = JsonConverter.Companion.fromJson(jsonStr.toString(), ConfigEntity.class);
        } catch (Exception e) {
            // an unreadable or malformed config is skipped
        } finally {
            // Both the stream and the reader are closed quietly, so a close error cannot replace
            // the result.
            StreamUtils.closeQuietly(inputStream);
            StreamUtils.closeQuietly(reader);
        }

    }

    /**
     * Each file gets a builder holding its path, begin and end times and clip offset, with
     * transcoding asked for non-video files; the MediaClip stored on the file is what every later
     * stage reaches through getMediaActionExpand.
     */
    public final void initMediaActions() {
        if (templateData == null || templateData.getMediaFileList() == null
                || templateData.getMediaFileList().size() <= 0) {
            return;
        }
        // initialize
        for (SSZMediaTemplateFile file : templateData.getMediaFileList()) {
            Builder builder = new Builder();
            builder.setPath(file.getPath());
            builder.setRepeat(false);
            builder.setStartTime(file.getBeginTime());
            builder.setEndTime(file.getEndTime());
            builder.setStartOffset(file.getClipStartTime());
            builder.setTranscode(!file.isVideo());
            MediaClip media = new MediaClip(sessionId);
            media.setRendererFactory(builder);
            file.setMediaActionExpand(media);
        }
    }

    /**
     * Parsing runs outside the try, so its exceptions reach the caller, while anything thrown by
     * process is printed and dropped, leaving the stages before the failure applied and the
     * timeline possibly unset.
     */
    public void load() throws FileNotFoundException {
        transitionGroups = xmlParser.parseEffectGroups(templateData.getZipFilePath() + File.separator + "Transition.xml");
        filters = xmlParser.parseFilters(templateData.getZipFilePath() + File.separator + "Filter.xml");
        spliceGroups = xmlParser.parseInputGroups(templateData.getZipFilePath() + File.separator + "Splice.xml");
        try {
            process();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通知总时间线，某个clip的点发生了变化
     */
    public void updateClipRange(int position, long point) {
        if (templateData == null || templateData.getMediaFileList() == null
                || templateData.getMediaFileList().size() <= position) {
            return;
        }
        SSZMediaTemplateFile file = templateData.getMediaFileList().get(position);
        if (file == null || file.getMediaActionExpand() == null) {
            return;
        }
        // The clip keeps its duration and moves its start: point 2000 becomes begin 2,000,000, and
        // with a duration of 3,000,000 the end is 5,000,000.
        MediaAction ac = file.getMediaActionExpand().getRenderer();
        long begin = point * 1000;
        long end = ac.getDuration() + begin;
        ac.updateRange(begin, end);
    }

    /**
     * Empty or null input gives "". Only the exact extension line and sTexture declaration shown
     * are replaced, so a shader written another way is left as it is.
     */
    public final String toSampler2D(String fragShader) {
        if (TextUtils.isEmpty(fragShader)) {
            return "";
        } else {
            // turn an external-OES shader into a plain sampler2D one
            fragShader = fragShader.replace("#extension GL_OES_EGL_image_external : require", "");
            fragShader = fragShader.replace("uniform samplerExternalOES sTexture", "uniform sampler2D sTexture");
            return fragShader;
        }
    }
}
