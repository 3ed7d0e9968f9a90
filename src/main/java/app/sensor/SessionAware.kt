package app.sensor

interface SessionAware
