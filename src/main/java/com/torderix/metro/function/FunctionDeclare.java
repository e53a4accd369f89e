/*
 * Groups single-method interfaces for shapes the standard java.util.function package lacks or
 * names differently: functions of one to seven arguments, consumers of two to six, predicates of
 * one to five, and suppliers of an object, boolean, long or String. Any lambda or method reference
 * of matching shape can be assigned to them. None has default methods, so composition such as
 * andThen or negate must be written by hand.
 */
package com.torderix.metro.function;

public class FunctionDeclare {

    /**
     * Same shape as java.util.function.BiFunction, but a distinct type, so the two cannot be
     * assigned to each other directly.
     */
    @FunctionalInterface
    public interface FunctionTwo<T, R, Z>{
        Z apply(T t, R r);
    }

    /**
     * Shares its simple name with java.util.function.Supplier, so a file importing both must fully
     * qualify one of them.
     */
    @FunctionalInterface
    public interface Supplier<T> {

        /**
         * 返回对象
         *
         * @return 返回泛型对象
         */
        T get();
    }

    /**
     * Clashes by simple name with java.util.function.BooleanSupplier in the same way as Supplier
     * above.
     */
    @FunctionalInterface
    public interface BooleanSupplier {

        /**
         * 返回boolean
         *
         * @return boolean result
         */
        boolean getAsBoolean();
    }

    @FunctionalInterface
    public interface LongSupplier {

        /**
         * 返回long类型
         *
         * @return long
         */
        long getAsLong();
    }

    /**
     * Has no counterpart in java.util.function; it saves boxing and casting compared with
     * Supplier<String>.
     */
    @FunctionalInterface
    public interface StringSupplier {

        /**
         * 返回String
         *
         * @return String
         */
        String getAsString();
    }


    // java8没有4个入参一个返回值，最好使用Bean把它们包装起来
    @FunctionalInterface
    public interface FunctionFour<T, R, V, W, Z>{
        /**
         * Arguments follow the order of the type parameters, and the last type parameter, Z, is
         * always the result type.
         */
        Z apply(T t, R r, V v, W w);
    }

    // java8没有5个入参一个返回值，最好使用Bean把它们包装起来
    @FunctionalInterface
    public interface FunctionFive<T, R, V, W, X, Z>{
        Z apply(T t, R r, V v, W w, X x);
    }


    // java8没有3个入参一个返回值，最好使用Bean把它们包装起来
    @FunctionalInterface
    public interface FunctionThree<T, R, V, Z> {
        Z apply(T t, R r, V v);
    }

    // java8没有6个入参一个返回值，最好使用Bean把它们包装起来
    @FunctionalInterface
    public interface FunctionSix<T, R, V, W, X, Y, Z> {
        Z apply(T t, R r, V v, W w, X x, Y y);
    }

    // java8没有7个入参一个返回值，最好使用Bean把它们包装起来
    @FunctionalInterface
    public interface FunctionSeven<T, R, V, W, X, Y, S, Z> {
        Z apply(T t, R r, V v, W w, X x, Y y, S s);
    }

    // 二个入参无返回值的Consumer
    @FunctionalInterface
    public interface ConsumerTwo<T, R> {
        /**
         * Same shape as java.util.function.BiConsumer but unrelated to it as a type.
         */
        void accept(T t, R r);
    }


    // 三个入参无返回值的Consumer
    @FunctionalInterface
    public interface ConsumerThree<T, R, V> {
        void accept(T t, R r, V v);
    }

    // 四个入参无返回值的Consumer
    @FunctionalInterface
    public interface ConsumerFour<T, R, V, W> {
        void accept(T t, R r, V v, W w);
    }

    // 五个入参无返回值的Consumer
    @FunctionalInterface
    public interface ConsumerFive<T, R, V, W, X> {
        void accept(T t, R r, V v, W w, X x);
    }

    // 六个入参无返回值的Consumer
    @FunctionalInterface
    public interface ConsumerSix<T, R, V, W, X, Y> {
        void accept(T t, R r, V v, W w, X x, Y y);
    }


    // 参数个数超出下列范围时，使用Bean包装起来
    @FunctionalInterface
    public interface PredicateOne<T> {
        /**
         * Like java.util.function.Predicate, but without and, or or negate helpers.
         */
        boolean test(T p);
    }

    @FunctionalInterface
    public interface PredicateTwo<T, R>{
        boolean test(T p, R c);
    }

    @FunctionalInterface
    public interface PredicateThree<T, R, V>{
        boolean test(T p, R c, V d);
    }

    @FunctionalInterface
    public interface PredicateFour<T, R, V, W>{
        boolean test(T p, R c, V d, W e);
    }

    @FunctionalInterface
    public interface PredicateFive<T, R, V, W, X>{
        boolean test(T p, R c, V d, W e, X f);
    }


    /**
     * Like java.util.function.Function, but without compose or andThen.
     */
    @FunctionalInterface
    public interface FunctionOne<T, Z>{
        Z apply(T t);
    }




}
