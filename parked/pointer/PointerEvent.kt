package pointer

class PointerEvent
