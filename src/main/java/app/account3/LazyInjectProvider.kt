package app.account3

import app.checkout3.SocketDataSource
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// Resolves from the component's own scope when it has one, otherwise from the root scope.
@OptIn(org.koin.core.annotation.KoinInternalApi::class)
internal fun lazyInjectProvider(koinComponent: KoinComponent, qualifier: Qualifier?, lazyInjectParams: ParametersDefinition?) =
    (if (koinComponent is KoinScopeComponent) koinComponent.scope else koinComponent.getKoin().scopeRegistry.rootScope)
        .get<SocketDataSource>(SocketDataSource::class, qualifier, lazyInjectParams)
