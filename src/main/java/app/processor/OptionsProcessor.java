/*
 * Annotation processor that declares the options debug and verify but does no work: process
 * returns false in every round, leaving all annotations unclaimed for other processors.
 */
package app.processor;

import com.google.common.collect.HashMultimap;

import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedOptions;
import javax.lang.model.element.TypeElement;

@SupportedOptions({"debug", "verify"})
public class OptionsProcessor extends AbstractProcessor {
    public OptionsProcessor() {
        HashMultimap.create();
    }

    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {
        return false;
    }
}
