/*
 * Fixed set of five industry codes; each constant is its own anonymous subclass only to override
 * toString, which yields the same text as name().
 */
package com.beltaro.common;

/**
 * 所属行业. Each toString matches the constant name, so valueOf(toString()) round-trips.
 */
public enum CompanyIndustry {
    FINANCE {
        public String toString() {
            return "FINANCE";
        }
    }, IT {
        public String toString() {
            return "IT";
        }
    }, MANUFACTURING {
        public String toString() {
            return "MANUFACTURING";
        }
    }, SERVICE {
        public String toString() {
            return "SERVICE";
        }
    }, OTHER {
        public String toString() {
            return "OTHER";
        }
    };
}
