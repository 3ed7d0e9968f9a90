package focus

interface FocusOwner
