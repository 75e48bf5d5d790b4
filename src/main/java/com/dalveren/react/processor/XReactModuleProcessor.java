/*
 * Annotation processor that collects classes annotated with @XReactModule and, after the last
 * round, generates a class with a static loadRNModules method. That method builds each collected
 * class with a ReactApplicationContext and returns them as a list of ReactContextBaseJavaModule.
 * process checks each class and writes its qualified name and module name straight into
 * mAllModules, which persists across rounds. generatedRoot turns that map into code with JavaPoet,
 * as mModuleName plus RNModuleMap in package com.dalveren.react.module implementing IReactSign.
 * Subclasses of BaseReactModule must carry a non-empty name. isExtendsFromBase decides this using
 * mTypeUtils, which init sets.
 */
package com.dalveren.react.processor;

import com.dalveren.react.anotation.XReactModule;
import com.dalveren.react.interfaces.IReactSign;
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

public class XReactModuleProcessor extends AbstractProcessor {

    public String mModuleName;
    public Types mTypeUtils;
    public Messager mMessager;
    /**
     * Qualified class name to module name across all rounds; the only state that process and
     * generatedRoot share.
     */
    private final Map<String, String> mAllModules = new HashMap<>();

    @Override
    public synchronized void init(ProcessingEnvironment processingEnv) {
        super.init(processingEnv);
        Map<String, String> options = processingEnv.getOptions();
        // Needed by isExtendsFromBase; process must therefore not run before init.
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
        annotations.add(XReactModule.class.getName());
        return annotations;
    }

    @Override
    public boolean process(Set<? extends TypeElement> set, RoundEnvironment roundEnvironment) {
        // An alias, not a copy: puts go straight into mAllModules, so no merge step is needed at
        // the end of the round.
        Map<String, String> mapMethods = mAllModules;

        Set<? extends Element> elements = roundEnvironment.getElementsAnnotatedWith(XReactModule.class);
        for (Element element : elements) {
            ElementKind kind = element.getKind();
            if (kind == ElementKind.CLASS) {
                TypeElement typeElement = (TypeElement) element;
                // Keyed by the qualified class name, so a class seen in several rounds is stored
                // once.
                String value = typeElement.getQualifiedName().toString();
                XReactModule publicMethod = element.getAnnotation(XReactModule.class);
                String name = publicMethod.value();
                // Classes whose supertype chain reaches BaseReactModule must have a name. Others
                // are registered even with an empty one.
                if (isExtendsFromBase(element.asType())) {
                    if (!isEmpty(name)) {
                        mapMethods.put(value, name);
                    } else {
                        // The ERROR diagnostic fails the compilation, and the class is not put
                        // into the map.
                        mMessager.printMessage(Diagnostic.Kind.ERROR,
                                String.format("%s @XReactModule's value mustn't be empty", value),
                                element);
                    }
                } else {
                    mapMethods.put(value, name);
                }
            }
        }

        // Called once, in the final round, with the classes collected from every round.
        if (roundEnvironment.processingOver()) {
            generatedRoot(mapMethods);
        }

        return true;
    }

    private void generatedRoot(Map<String, String> mapMethods) {
        // React Native types are named by strings only, so the processor needs no React Native
        // classes itself.
        ClassName targetClazz = ClassName.get("com.facebook.react.bridge", "ReactContextBaseJavaModule");
        ClassName applicationClazz = ClassName.get("com.facebook.react.bridge", "ReactApplicationContext");
        // parameter and return type
        ParameterSpec contextFieldDef = ParameterSpec.builder(applicationClazz, "reactContext").build();
        // Used only for its type, List<ReactContextBaseJavaModule>, as the method's return type.
        ParameterSpec mRNModulesProperty = ParameterSpec.builder(ParameterizedTypeName.get(ClassName.get(List.class), targetClazz),
                "mRNModules").build();
        // Method
        MethodSpec.Builder init = MethodSpec.methodBuilder("loadRNModules");
        init.addParameter(contextFieldDef);
        init.returns(mRNModulesProperty.type);
        init.addModifiers(Modifier.PUBLIC, Modifier.STATIC);
        init.addCode("\n");
        // The bare List text resolves through the java.util.List import that the return type makes
        // JavaPoet add.
        init.addStatement("List<$T> mRNModules = new $T<>()",
                targetClazz, ClassName.get(ArrayList.class));
        init.addCode("\n");
        List<AddStatementData> mStatementList = new ArrayList<>();
        // HashMap iteration order, not source order, fixes the order of the modules in the
        // returned list.
        for (Map.Entry<String, String> entry : mapMethods.entrySet()) {
            String clazz = entry.getKey();
            int lastDotIndex = clazz.lastIndexOf(".");
            int len = clazz.length();
            String packageName = clazz.substring(0, lastDotIndex);
            String className = clazz.substring(lastDotIndex + 1, len);
            // The variable name is the lowercased simple name, e.g. ChatModule becomes chatmodule.
            String field = clazz.substring(lastDotIndex + 1, len).toLowerCase();
            // Each module class must have a constructor that takes the application context.
            init.addStatement("$T " + field + " = new $T(reactContext)",
                    ClassName.get(packageName, className),
                    ClassName.get(packageName, className));
            // setName is generated only for a non-empty name, with the name text placed inside
            // quotes as it stands.
            if (!isEmpty(entry.getValue())) {
                init.addStatement(field + ".setName(\"" + entry.getValue() + "\")");
            }
            // The add calls are stored and emitted after the loop, so every module is constructed
            // and named before the first add.
            mStatementList.add(new AddStatementData("mRNModules.add(" + field + ")", ClassName.get(packageName, className)));
            init.addCode("\n");
        }
        for (AddStatementData addStatementData : mStatementList) {
            init.addStatement(addStatementData.statement, addStatementData.className);
        }
        init.addCode("\n");
        init.addStatement("return mRNModules");
        TypeSpec.Builder typeBuilder = TypeSpec.classBuilder(mModuleName + "RNModuleMap");
        typeBuilder.addModifiers(Modifier.PUBLIC);
        // interface
        typeBuilder.addSuperinterface(IReactSign.class);
        typeBuilder.addJavadoc("This class is generated automatically");
        typeBuilder.addMethod(init.build());
        TypeSpec typeSpec = typeBuilder.build();
        try {
            // An IOException from the Filer, such as the file already existing, is only printed,
            // and no class is written.
            JavaFile.builder("com.dalveren.react.module", typeSpec).build().writeTo(processingEnv.getFiler());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Depth-first search over direct supertypes, interfaces included, that matches each type's
     * toString against the qualified BaseReactModule name. Types with no supertypes, such as
     * java.lang.Object, end the recursion with false.
     */
    private boolean isExtendsFromBase(TypeMirror typeMirror) {
        List<? extends TypeMirror> typeMirrors = mTypeUtils.directSupertypes(typeMirror);
        if (typeMirrors.size() == 0) {
            return false;
        }
        for (TypeMirror mirror : typeMirrors) {
            if (mirror.toString().equals("com.dalveren.react.module.BaseReactModule")
                    || isExtendsFromBase(mirror)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Null or the empty string is empty; whitespace is not.
     */
    private boolean isEmpty(String value) {
        return value == null || value.equals("");
    }

    @Override
    public SourceVersion getSupportedSourceVersion() {
        return SourceVersion.latestSupported();
    }

    /**
     * Holds an add statement with the ClassName of the module it adds, for the deferred loop in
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
