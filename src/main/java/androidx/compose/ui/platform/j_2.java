package androidx.compose.ui.platform;

/**
 * R8-merged class of the app (placed by R8 in this package): the session store that the session
 * mappers (DeleteSessionMapper, MarkSessionSyncedMapper) hold.
 */
public class j_2 {
}
