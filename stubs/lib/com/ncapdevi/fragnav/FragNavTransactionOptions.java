// Stand-in for FragNav 3.x (com.ncapdevi:frag-nav) FragNavTransactionOptions: the animations of a FragNavController transaction.
package com.ncapdevi.fragnav;

public final class FragNavTransactionOptions {
    public static final Companion Companion = new Companion();

    final int enterAnimation;
    final int exitAnimation;
    final int popEnterAnimation;
    final int popExitAnimation;

    private FragNavTransactionOptions(Builder builder) {
        enterAnimation = builder.enterAnimation;
        exitAnimation = builder.exitAnimation;
        popEnterAnimation = builder.popEnterAnimation;
        popExitAnimation = builder.popExitAnimation;
    }

    public static final class Companion {
        private Companion() {
        }

        public Builder newBuilder() {
            return new Builder();
        }
    }

    public static final class Builder {
        private int enterAnimation;
        private int exitAnimation;
        private int popEnterAnimation;
        private int popExitAnimation;

        Builder() {
        }

        public Builder customAnimations(int enterAnimation, int exitAnimation, int popEnterAnimation, int popExitAnimation) {
            this.enterAnimation = enterAnimation;
            this.exitAnimation = exitAnimation;
            this.popEnterAnimation = popEnterAnimation;
            this.popExitAnimation = popExitAnimation;
            return this;
        }

        public FragNavTransactionOptions build() {
            return new FragNavTransactionOptions(this);
        }
    }
}
