/*
 * Annotation processor that collects classes annotated with @ReactViewManager and, after the last
 * round, generates a class with a static loadRNViewManager method. That method instantiates each
 * collected class and returns them as a list of React Native ViewManager objects. process checks
 * each class and stores its qualified name with its annotation name in mAllMethods across rounds.
 * generatedRoot then emits the code with JavaPoet into package com.dalveren.react.module, as
 * mModuleName plus RNViewManagerMap implementing IReactViewManagerSign. Subclasses of
 * BaseViewManager must carry a non-empty name. isExtendsFromBase decides this using mTypeUtils,
 * which init sets.
 */
package com.dalveren.react.processor;

import com.dalveren.react.anotation.ReactViewManager;
import com.dalveren.react.interfaces.IReactViewManagerSign;
import com.squareup.javapoet.TypeSpec;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.Messager;
import javax.annotation.processing.ProcessingEnvironment;
import javax.annotation.processing.RoundEnvironment;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.Modifier;
import javax.lang.model.element.TypeElement;
import javax.lang.model.type.TypeMirror;
import javax.lang.model.util.Types;
import javax.tools.Diagnostic;

import text2.TextUtils2;

import com.squareup.javapoet.ClassName;
import com.squareup.javapoet.JavaFile;
import com.squareup.javapoet.MethodSpec;
import com.squareup.javapoet.ParameterSpec;
import com.squareup.javapoet.ParameterizedTypeName;

public class ReactViewManagerProcessor extends AbstractProcessor {

    public String mModuleName;
    /**
     * Both set in init; isExtendsFromBase and the error report in process depend on them.
     */
    public Types mTypeUtils;
    public Messager mMessager;
    /**
     * Qualified class name to annotation name. Keyed by class, so each class appears once however
     * many rounds see it.
     */
    private final Map<String, String> mAllMethods = new HashMap<>();

    @Override
    public synchronized void init(ProcessingEnvironment processingEnv) {
        super.init(processingEnv);
        Map<String, String> options = processingEnv.getOptions();
        mTypeUtils = processingEnv.getTypeUtils();
        mMessager = processingEnv.getMessager();
        if (options != null) {
            mModuleName = options.get("moduleName");
            if (mModuleName != null && mModuleName.length() > 0) {
                mModuleName = TextUtils2.capitalize(mModuleName);
            }
        }
    }

    @Override
    public Set<String> getSupportedAnnotationTypes() {
        Set<String> annotations = new HashSet<>();
        annotations.add(ReactViewManager.class.getName());
        return annotations;
    }

    @Override
    public boolean process(Set<? extends TypeElement> set, RoundEnvironment roundEnvironment) {
        // This round's entries only, merged into mAllMethods below.
        Map<String, String> mapMethods = new HashMap<>();
        Set<? extends Element> elements = roundEnvironment.getElementsAnnotatedWith(ReactViewManager.class);
        for (Element element : elements) {
            ElementKind kind = element.getKind();
            if (kind == ElementKind.CLASS) {
                TypeElement typeElement = (TypeElement) element;
                String value = typeElement.getQualifiedName().toString();
                // The annotation value is the name that the generated code later passes to
                // setName.
                ReactViewManager publicMethod = element.getAnnotation(ReactViewManager.class);
                String name = publicMethod.value();
                // Classes whose supertype chain reaches BaseViewManager need a name. Other classes
                // are registered even with an empty one, which only suppresses the setName call.
                if (isExtendsFromBase(element.asType())) {
                    if (!isEmpty(name)) {
                        mapMethods.put(value, name);
                    } else {
                        // An ERROR diagnostic attached to the element fails the compilation, and
                        // the class is left out of the map.
                        mMessager.printMessage(Diagnostic.Kind.ERROR,
                                String.format("%s @ReactViewManager's value mustn't be empty", value),
                                element);
                    }
                } else {
                    mapMethods.put(value, name);
                }
            }
        }

        // Collected across rounds; the class is written once when processing is over.
        mAllMethods.putAll(mapMethods);
        if (roundEnvironment.processingOver()) {
            generatedRoot(mAllMethods);
        }

        return true;
    }

    private void generatedRoot(Map<String, String> mapMethods) {
        // React Native types are referenced by name only, so the processor needs no React Native
        // classes at build time.
        ClassName targetClazz = ClassName.get("com.facebook.react.uimanager", "ViewManager");
        ClassName applicationClazz = ClassName.get("com.facebook.react.bridge", "ReactApplicationContext");
        // return type
        ParameterSpec mRNModulesProperty = ParameterSpec.builder(ParameterizedTypeName.get(ClassName.get(List.class), targetClazz),
                "mRNViewManagers").build();
        // Method
        MethodSpec.Builder init = MethodSpec.methodBuilder("loadRNViewManager");
        init.returns(mRNModulesProperty.type);
        init.addModifiers(Modifier.PUBLIC, Modifier.STATIC);
        init.addCode("\n");
        // The bare List text compiles because the List return type makes JavaPoet import
        // java.util.List.
        init.addStatement("List<$T> mRNViewManagers = new $T<>()",
                targetClazz, ClassName.get(ArrayList.class));
        init.addCode("\n");
        List<AddStatementData> mStatementList = new ArrayList<>();
        // HashMap iteration order, not source order, decides the order of the created instances
        // and of the returned list.
        for (Map.Entry<String, String> entry : mapMethods.entrySet()) {
            String clazz = entry.getKey();
            int lastDotIndex = clazz.lastIndexOf(".");
            int len = clazz.length();
            String packageName = clazz.substring(0, lastDotIndex);
            String className = clazz.substring(lastDotIndex + 1, len);
            // The local variable is the lowercased simple name, e.g. HomeViewManager becomes
            // homeviewmanager.
            String field = clazz.substring(lastDotIndex + 1, len).toLowerCase();
            // Each class is created through its no-argument constructor.
            init.addStatement("$T " + field + " = new $T()",
                    ClassName.get(packageName, className),
                    ClassName.get(packageName, className));
            // setName is emitted only for a non-empty name, and the name text is placed between
            // quotes as it stands.
            if (!isEmpty(entry.getValue())) {
                init.addStatement(field + ".setName(\"" + entry.getValue() + "\")");
            }
            // Add calls are held back so every instance is created and named before any is added
            // to the list.
            mStatementList.add(new AddStatementData("mRNViewManagers.add(" + field + ")", ClassName.get(packageName, className)));
            init.addCode("\n");
        }
        // Emits the held-back add calls in the same order the instances were created.
        for (AddStatementData addStatementData : mStatementList) {
            init.addStatement(addStatementData.statement, addStatementData.className);
        }
        init.addCode("\n");
        init.addStatement("return mRNViewManagers");
        TypeSpec.Builder typeBuilder = TypeSpec.classBuilder(mModuleName + "RNViewManagerMap");
        typeBuilder.addModifiers(Modifier.PUBLIC);
        // interface
        typeBuilder.addSuperinterface(IReactViewManagerSign.class);
        typeBuilder.addJavadoc("This class is generated automatically");
        typeBuilder.addMethod(init.build());
        TypeSpec typeSpec = typeBuilder.build();
        try {
            JavaFile.builder("com.dalveren.react.module", typeSpec).build().writeTo(processingEnv.getFiler());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks the direct supertypes depth first, interfaces included, and compares each one's
     * toString with the qualified BaseViewManager name. Recursion stops at types with no
     * supertypes, such as java.lang.Object, which return false.
     */
    private boolean isExtendsFromBase(TypeMirror typeMirror) {
        List<? extends TypeMirror> typeMirrors = mTypeUtils.directSupertypes(typeMirror);
        if (typeMirrors.size() == 0) {
            return false;
        }
        for (TypeMirror mirror : typeMirrors) {
            if (mirror.toString().equals("com.dalveren.react.module.BaseViewManager")
                    || isExtendsFromBase(mirror)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Null and the empty string count as empty; a name of spaces does not.
     */
    private boolean isEmpty(String value) {
        return value == null || value.equals("");
    }

    @Override
    public SourceVersion getSupportedSourceVersion() {
        return SourceVersion.latestSupported();
    }

    /**
     * Pairs an add statement with the ClassName of the instance it adds, for the deferred loop in
     * generatedRoot.
     */
    public class AddStatementData {
        public AddStatementData(String statement, ClassName className) {
            this.statement = statement;
            this.className = className;
        }

        public String statement;
        // 类名形参
        public ClassName className;
    }
}
