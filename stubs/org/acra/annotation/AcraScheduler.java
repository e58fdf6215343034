// Stand-in for ACRA's org.acra.annotation.AcraScheduler (acra-advanced-scheduler is not served):
// the annotation with the attributes the app sets; nothing reads it here.
package org.acra.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface AcraScheduler {

    int requiresNetworkType();

    boolean restartAfterCrash();
}
