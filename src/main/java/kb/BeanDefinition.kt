package kb

import kotlin.reflect.KClass
import org.koin.core.definition.Definition
import org.koin.core.qualifier.Qualifier

// Koin 2's BeanDefinition/Kind/Options, the form ModuleDefinitions was compiled against; nb.declareDefinition declares it
// with Koin 3.1.6's DSL, which takes the type from T and puts it in the module's root scope
class BeanDefinition<T>(
    scopeQualifier: Qualifier?,
    primaryType: KClass<*>,
    val qualifier: Qualifier?,
    val definition: Definition<T>,
    val kind: Kind,
    secondaryTypes: List<KClass<*>>,
    val options: Options
)

enum class Kind { Single, Factory }

class Options(val isCreatedAtStart: Boolean)
