package textinput

interface TextInputAdapter
