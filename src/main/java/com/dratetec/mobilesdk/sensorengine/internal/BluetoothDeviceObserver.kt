package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.BluetoothDataMapper
import app.sensor.BluetoothWrapper
import app.sensor.NamedItem
import app.sensor.PayloadSink
import app.sensor.TimeProvider2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

/**
 * Тонкий декоратор, оборачивающий клиент сканирования Bluetooth. Принцип действия:
 * - Декоратор выступает прокси для сервиса сканирования
 *  - Переданный в конструктор клиент вызывает методы сканирования в заданном методе
 *  - На выходе передаем ответ от делегата дальше вызывающему методу
 * - При этом, для каждой итерации мы отсылаем ответ в [recorderSink]
 */
internal class BluetoothDeviceObserver(
    private val delegate: BluetoothWrapper,
    private val recorderSink: PayloadSink,
    private val converter: BluetoothDataMapper,
    private val timeProvider: TimeProvider2,
) : BluetoothWrapper {
    /**
     * The returned flow stays cold: nothing is recorded until a caller collects it, and each
     * collection starts a fresh delegate scan. Every emitted set is recorded before it reaches the
     * caller.
     */
    override fun observeConnectedDevices(interval: Long): Flow<Set<NamedItem>> = delegate.observeConnectedDevices(interval)
        .onEach { namedItems ->
            timeProvider.elapsedMillis
            // A throw from send or the converter fails the whole flow, so the caller never
            // receives that set.
            recorderSink.send(converter.toRecordedData(namedItems))
        }
}
