package autofill

interface Autofill
