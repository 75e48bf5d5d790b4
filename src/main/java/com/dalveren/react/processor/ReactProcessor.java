/*
 * Annotation processor that collects classes annotated with @ReactRouter and, after the last
 * round, writes one Java class that maps each route name to its class. process gathers
 * name-to-qualified-name pairs from each round into mAllMethods. generateJavaClass then turns that
 * map into a public class in com.dalveren.react that implements IReactRouterSign. That class holds
 * a string constant for each route and a static map that getReactRouterMap fills and returns. init
 * must run before process, because the generated class name is built from mModuleName.
 */
package com.dalveren.react.processor;

import com.dalveren.react.anotation.ReactRouter;
import com.dalveren.react.interfaces.IReactRouterSign;
import com.squareup.javapoet.TypeSpec;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.ProcessingEnvironment;
import javax.annotation.processing.RoundEnvironment;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.Modifier;
import javax.lang.model.element.TypeElement;

import text2.TextUtils2;

import com.squareup.javapoet.ClassName;
import com.squareup.javapoet.FieldSpec;
import com.squareup.javapoet.JavaFile;
import com.squareup.javapoet.MethodSpec;

public class ReactProcessor extends AbstractProcessor {

    /**
     * Prefix of the generated class name, read from the moduleName option in init. It stays null
     * when the option is absent.
     */
    public String mModuleName;

    /**
     * Route name to fully qualified class name, kept across rounds so the final round sees every
     * entry.
     */
    private final Map<String, String> mAllMethods = new HashMap<>();

    @Override
    public synchronized void init(ProcessingEnvironment processingEnv) {
        super.init(processingEnv);
        // Options come from -A compiler arguments, e.g. -AmoduleName=... for this key.
        Map<String, String> options = processingEnv.getOptions();
        if (options != null) {
            mModuleName = options.get("moduleName");
            // Only a non-empty value goes through TextUtils2.capitalize; an empty string is kept
            // unchanged.
            if (mModuleName != null && mModuleName.length() > 0) {
                mModuleName = TextUtils2.capitalize(mModuleName);
            }
        }
    }

    @Override
    public Set<String> getSupportedAnnotationTypes() {
        Set<String> annotations = new HashSet<>();
        annotations.add(ReactRouter.class.getName());
        return annotations;
    }

    @Override
    public boolean process(Set<? extends TypeElement> set, RoundEnvironment roundEnvironment) {
        // Holds only this round's entries; it is merged into mAllMethods after the loop.
        Map<String, String> mapMethods = new HashMap<>();
        Set<? extends Element> elements = roundEnvironment.getElementsAnnotatedWith(ReactRouter.class);
        for (Element element : elements) {
            ElementKind kind = element.getKind();
            // Only elements of kind CLASS are used. Annotated interfaces, enums and other kinds
            // are skipped without any message.
            if (kind == ElementKind.CLASS) {
                TypeElement typeElement = (TypeElement) element;
                String value = typeElement.getQualifiedName().toString();
                ReactRouter publicMethod = typeElement.getAnnotation(ReactRouter.class);
                // The annotation value is the map key, so when two classes share a route name only
                // the one put last survives. The same holds across rounds, because putAll
                // overwrites.
                String name = publicMethod.value();
                mapMethods.put(name, value);
            }
        }
        // Entries of every round are collected; the class is written once, in the final round.
        mAllMethods.putAll(mapMethods);
        if (roundEnvironment.processingOver()) {
            generateJavaClass(mAllMethods);
        }
        // Returning true claims @ReactRouter, so other processors are not asked to handle it.
        return true;
    }

    private void generateJavaClass(Map<String, String> mapMethods) {
        // The generated name is mModuleName followed by ReactRouterMap.
        TypeSpec.Builder typeBuilder = TypeSpec.classBuilder(mModuleName + "ReactRouterMap");
        typeBuilder.addSuperinterface(IReactRouterSign.class);
        typeBuilder.addJavadoc("This class is generated automatically");
        typeBuilder.addModifiers(Modifier.PUBLIC);
        for (Map.Entry<String, String> entry : mapMethods.entrySet()) {
            String key = entry.getKey();
            // The field name is the converted value, but its initializer keeps the raw value. The
            // second loop puts the raw value directly, so it does not depend on this field.
            key = TextUtils2.toUpperSnakeCase(key);
            // If the converted key is not a valid Java identifier, JavaPoet's FieldSpec.builder
            // throws. The catch prints the error and drops only that constant, and the rest of the
            // class is still generated.
            try {
                FieldSpec.Builder p = FieldSpec.builder(String.class, key);
                p.initializer("$S", entry.getKey());
                p.addModifiers(Modifier.PUBLIC, Modifier.FINAL, Modifier.STATIC);
                FieldSpec keyPropery = p.build();
                typeBuilder.addField(keyPropery);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // Emitted as a raw private static Map, initialised with new HashMap<>().
        FieldSpec.Builder propertyBuilder = FieldSpec.builder(Map.class, "mRouterMap");
        propertyBuilder.initializer("new $T<>()", ClassName.get(HashMap.class));
        propertyBuilder.addModifiers(Modifier.PRIVATE, Modifier.STATIC);
        FieldSpec fieldDef = propertyBuilder.build();
        typeBuilder.addField(fieldDef);

        MethodSpec.Builder getMethodSpec = MethodSpec.methodBuilder("getReactRouterMap");
        getMethodSpec.returns(Map.class);
        getMethodSpec.addModifiers();
        getMethodSpec.addModifiers(Modifier.PUBLIC, Modifier.STATIC);

        // Each entry becomes a put call inside getReactRouterMap. Every call re-puts the same keys
        // and returns the same static map instance.
        for (Map.Entry<String, String> entry : mapMethods.entrySet()) {
            String clazz = entry.getValue();
            // Splits at the last dot, e.g. com.app.ui.HomeActivity gives package com.app.ui and
            // simple name HomeActivity, so ClassName can emit an import and a short reference.
            int lastDotIndex = clazz.lastIndexOf(".");
            int len = clazz.length();
            String packageName = clazz.substring(0, lastDotIndex);
            String className = clazz.substring(lastDotIndex + 1, len);
            getMethodSpec.addStatement("mRouterMap.put($S, $T.class)", entry.getKey(),
                    ClassName.get(packageName, className));
        }

        getMethodSpec.addStatement("return mRouterMap");

        typeBuilder.addMethod(getMethodSpec.build());
        TypeSpec typeSpec = typeBuilder.build();
        try {
            // The Filer creates the source file for this compilation. An IOException, such as a
            // file that already exists, is only printed, and no class is written.
            JavaFile.builder("com.dalveren.react", typeSpec).build().writeTo(processingEnv.getFiler());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public SourceVersion getSupportedSourceVersion() {
        // Accepts whatever source level the running compiler supports.
        return SourceVersion.latestSupported();
    }
}
