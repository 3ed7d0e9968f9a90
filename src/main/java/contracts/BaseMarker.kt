package contracts

interface BaseMarker
