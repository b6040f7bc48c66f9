/*
 * Stand-in for com.baidu.location.Address (Baidu location SDK): the structured address of a fix.
 */
package com.baidu.location;

public class Address {
    public final String address;

    private Address(Builder builder) {
        this.address = builder.address;
    }

    public static class Builder {
        private String address;

        public Builder address(String address) {
            this.address = address;
            return this;
        }

        public Address build() {
            return new Address(this);
        }
    }
}
