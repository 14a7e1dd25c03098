/*
 * Looks up callable objects by name and invokes them, keeping one name-keyed map per shape: no
 * parameter or one, with or without a result. A register call and its matching call method share
 * one map, so a function registered as no-param-with-result is found only by
 * callNoParamWithResult, and the same name may live in several maps independently. Register
 * methods return the registry for chaining.
 */
package com.pelranor.tianlang.frame.fragment;

import android.text.TextUtils;

import java.util.HashMap;

public class FunctionRegistry {
    public static class NamedFunction {
        /**
         * Key under which register stores the function; a later function with the same name
         * replaces the earlier one in that map.
         */
        String name;

        public NamedFunction(String name) {
            this.name = name;
        }
    }

    public static abstract class FunctionNoParamNoResult extends NamedFunction {

        public FunctionNoParamNoResult(String name) {
            super(name);
        }

        public abstract void invoke();
    }

    public static abstract class FunctionWithParamNoResult<Param> extends NamedFunction {

        public FunctionWithParamNoResult(String name) {
            super(name);
        }

        public abstract void invoke(Param param);
    }


    public static abstract class FunctionNoParamWithResult<Result> extends NamedFunction {

        public FunctionNoParamWithResult(String name) {
            super(name);
        }

        public abstract Result invoke();
    }

    public static abstract class FunctionWithParamResult<Result, Param> extends NamedFunction {

        public FunctionWithParamResult(String name) {
            super(name);
        }

        public abstract Result invoke(Param param);
    }

    /**
     * Raw-typed maps: parameter and result types are not checked when storing, only when a
     * function runs or its result is cast.
     */
    private HashMap<String, FunctionNoParamNoResult> noParamNoResultFunctions = new HashMap<>();

    private HashMap<String, FunctionWithParamNoResult> withParamNoResultFunctions = new HashMap<>();

    private HashMap<String, FunctionNoParamWithResult> noParamWithResultFunctions = new HashMap<>();

    private HashMap<String, FunctionWithParamResult> withParamWithResultFunctions = new HashMap<>();

    public FunctionRegistry() {
    }

    public FunctionRegistry registerNoParamNoResult(FunctionNoParamNoResult fun) {
        // A null function is ignored rather than stored.
        if (fun == null) {
            return this;
        }
        noParamNoResultFunctions.put(fun.name, fun);
        return this;
    }

    public FunctionRegistry registerNoParamWithResult(FunctionNoParamWithResult fun) {
        if (fun == null) {
            return this;
        }
        noParamWithResultFunctions.put(fun.name, fun);
        return this;
    }

    public FunctionRegistry registerWithParamNoResult(FunctionWithParamNoResult fun) {
        if (fun == null) {
            return this;
        }
        withParamNoResultFunctions.put(fun.name, fun);
        return this;
    }

    public FunctionRegistry registerWithParamWithResult(FunctionWithParamResult fun) {
        if (fun == null) {
            return this;
        }
        withParamWithResultFunctions.put(fun.name, fun);
        return this;
    }

    public <Result> Result callNoParamWithResult(String funName, Class<Result> cls) throws NoFunctionException {
        // A null or empty name returns null without a lookup, while an unknown non-empty name
        // throws NoFunctionException.
        if (TextUtils.isEmpty(funName)) {
            return null;
        }
        FunctionNoParamWithResult fun = noParamWithResultFunctions.get(funName);
        if (fun == null) {
            throw new NoFunctionException("has no Function:" + funName + "found in " + "FunctionNoParamsWithResult");
        }
        // With a class given, the result goes through cls.cast, so a mismatching type throws
        // ClassCastException here; with null cls the cast is unchecked and a mismatch shows up
        // where the caller uses the value.
        if (cls != null) {
            return cls.cast(fun.invoke());
        }
        return (Result) fun.invoke();
    }

    public <Result, Param> Result callWithParamWithResult(String funName, Class<Result> cls, Param param) throws
            NoFunctionException {
        if (TextUtils.isEmpty(funName)) {
            return null;
        }
        FunctionWithParamResult fun = withParamWithResultFunctions.get(funName);
        if (fun == null) {
            throw new NoFunctionException("has no Function:" + funName + "found in " + "FunctionWithParamsWithResult");
        }
        if (cls != null) {
            return cls.cast(fun.invoke(param));
        }
        // The param is passed on as is; a function declared for another parameter type fails with
        // ClassCastException inside its generic invoke.
        return (Result) fun.invoke(param);
    }

    public void callNoParamNoResult(String funName) throws NoFunctionException {
        // An empty name is silently a no-op, unlike an unknown name, which throws.
        if (TextUtils.isEmpty(funName)) {
            return;
        }
        if (noParamNoResultFunctions != null) {
            FunctionNoParamNoResult fun = noParamNoResultFunctions.get(funName);
            if (fun == null) {
                throw new NoFunctionException("has no Function:" + funName + "found in " + "FunctionNoParamNoResult");
            }
            fun.invoke();
        }

    }

    public <Param> void callWithParamNoResult(String funName, Param param) throws NoFunctionException {
        if (TextUtils.isEmpty(funName)) {
            return;
        }

        FunctionWithParamNoResult fun = withParamNoResultFunctions.get(funName);
        if (fun == null) {
            throw new NoFunctionException("has no Function:" + funName + "found in " + "FunctionWithParamsNoResult");
        }
        fun.invoke(param);
    }
}
