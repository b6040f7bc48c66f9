/*
 * Two-state result type: a Success holds a value, an Error holds an SDKException, and both are
 * created through the static success and error factories. Callers test the state, read the value
 * with getOrNull or getOrThrow, transform it with map, or attach side effects with onSuccess and
 * onError. The two subclasses mirror each other: every operation that acts on the value in Success
 * passes straight through in Error, and the reverse holds for the exception. map builds a new
 * result, while onSuccess and onError return the same instance, so calls chain, as in
 * result.map(f).onSuccess(show).onError(report).
 */
package com.garravik.aiworkorder.utils;

import java.util.function.Consumer;
import java.util.function.Function;

/**
 * SDKResult - SDK统一结果类
 *
 * 成功/失败状态，包含数据或错误信息，支持链式调用
 *
 * @param <T> 数据类型
 */
public abstract class SDKResult<T> {

    // ==================== 抽象方法 ====================

    /**
     * 判断是否为成功状态
     */
    public abstract boolean isSuccess();

    /**
     * 判断是否为错误状态
     */
    public abstract boolean isError();

    /**
     * 获取数据（可能为null）
     */
    public abstract T getOrNull();

    /**
     * 获取数据（失败时抛出异常）
     *
     * @throws SDKException 当结果为失败时
     */
    public abstract T getOrThrow() throws SDKException;

    /**
     * 数据转换（成功时转换数据，失败时保留错误）
     *
     * @param mapper 转换函数
     * @param <R> 目标类型
     * @return 转换后的结果
     */
    public abstract <R> SDKResult<R> map(Function<T, R> mapper);

    /**
     * 成功时执行操作
     *
     * @param action 操作
     * @return 当前结果（支持链式调用）
     */
    public abstract SDKResult<T> onSuccess(Consumer<T> action);

    /**
     * 失败时执行操作
     *
     * @param action 操作
     * @return 当前结果（支持链式调用）
     */
    public abstract SDKResult<T> onError(Consumer<SDKException> action);

    // ==================== 工厂方法 ====================

    /**
     * 创建成功结果
     *
     * @param data 数据
     * @param <T> 数据类型
     * @return 成功结果
     */
    public static <T> SDKResult<T> success(T data) {
        // data may be null, so a Success can return null from getOrNull; use isSuccess to tell it
        // apart from an Error.
        return new Success<>(data);
    }

    /**
     * 创建失败结果
     *
     * @param exception 错误
     * @param <T> 数据类型
     * @return 失败结果
     */
    public static <T> SDKResult<T> error(SDKException exception) {
        return new Error<>(exception);
    }

    /**
     * 创建失败结果
     *
     * @param code 错误代码
     * @param message 错误消息
     * @return 失败结果
     */
    public static SDKResult<Object> error(int code, String message) {
        // The return type is fixed to SDKResult<Object>, so the result cannot be assigned to a
        // result with another type argument; use error(SDKException) for that.
        return new Error<>(new SDKException(code, message));
    }

    // ==================== Success 实现 ====================

    public static class Success<T> extends SDKResult<T> {
        private final T data;

        public Success(T data) {
            this.data = data;
        }

        public T getData() {
            return data;
        }

        @Override
        public boolean isSuccess() {
            return true;
        }

        @Override
        public boolean isError() {
            return false;
        }

        @Override
        public T getOrNull() {
            return data;
        }

        @Override
        public T getOrThrow() {
            return data;
        }

        @Override
        public <R> SDKResult<R> map(Function<T, R> mapper) {
            // The mapper runs at once through FunctionApplier.applyFunction, and its return value
            // becomes the data of a new Success.
            return new Success<>(FunctionApplier.applyFunction(mapper, data));
        }

        @Override
        public SDKResult<T> onSuccess(Consumer<T> action) {
            // The action runs immediately with the held data, which may be null.
            action.accept(data);
            return this;
        }

        @Override
        public SDKResult<T> onError(Consumer<SDKException> action) {
            return this;
        }

        @Override
        public String toString() {
            return "Success{data=" + data + "}";
        }
    }

    // ==================== Error 实现 ====================

    public static class Error<T> extends SDKResult<T> {
        private final SDKException exception;

        public Error(SDKException exception) {
            this.exception = exception;
        }

        public SDKException getException() {
            return exception;
        }

        @Override
        public boolean isSuccess() {
            return false;
        }

        @Override
        public boolean isError() {
            return true;
        }

        @Override
        public T getOrNull() {
            return null;
        }

        @Override
        public T getOrThrow() throws SDKException {
            // Throws the stored instance itself, so its stack trace points to where the exception
            // was created, not to this call.
            throw exception;
        }

        @Override
        public <R> SDKResult<R> map(Function<T, R> mapper) {
            // The mapper is never called; a new Error wrapping the same exception is returned
            // because the type argument changes.
            return new Error<>(exception);
        }

        @Override
        public SDKResult<T> onSuccess(Consumer<T> action) {
            return this;
        }

        @Override
        public SDKResult<T> onError(Consumer<SDKException> action) {
            action.accept(exception);
            return this;
        }

        @Override
        public String toString() {
            return "Error{exception=" + exception + "}";
        }
    }
}
