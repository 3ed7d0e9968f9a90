package androidx.compose.ui.unit

enum class LayoutDirection {
    Ltr,
    Rtl
}
