/*
 * Classifies query operations by testing whether their query name belongs to a fixed set. Each
 * constant is an anonymous filter whose HashSet is filled once, by an instance initializer, from
 * the getQueryName values of PaginateQueryType, PredicateQueryType, AggregateQueryType or
 * RelationType. accepts answers exact, case-sensitive membership. The sets overlap, so one name
 * can pass several filters: "EqualTo" passes ORDER, COMPARISON, ORDER_RELATION and PREDICATE.
 */
package com.huawei.agconnect.cloud.database;

import java.util.HashSet;
import java.util.Set;

public interface QueryNameFilter {

    /**
     * Matches the string itself, not enum constant names: PREDICATE_FILTER accepts "BeginWith" but
     * not "BEGINS_WITH". A null name is rejected, because HashSet.contains returns false for it.
     */
    boolean accepts(String queryName);

    /**
     * Accepts only the four names reported by START_AT, START_AFTER, END_AT and END_BEFORE.
     */
    QueryNameFilter PAGINATE_FILTER = new QueryNameFilter() {
        public final Set<String> paginateNames = new HashSet<String>() {
            {
                this.add(PaginateQueryType.START_AT.getQueryName());
                this.add(PaginateQueryType.START_AFTER.getQueryName());
                this.add(PaginateQueryType.END_AT.getQueryName());
                this.add(PaginateQueryType.END_BEFORE.getQueryName());
            }
        };

        @Override
        public boolean accepts(final String queryName) {
            return paginateNames.contains(queryName);
        }
    };

    /**
     * Accepts ASC and DESC, plus the six comparison names and IsNull/IsNotNull. In, BeginWith,
     * EndWith, Contain, OrderBy and Limit are rejected.
     */
    QueryNameFilter ORDER_FILTER = new QueryNameFilter() {
        public final Set<String> orderNames = new HashSet<String>() {
            {
                this.add(PredicateQueryType.ORDER_BY_ASC.getQueryName());
                this.add(PredicateQueryType.ORDER_BY_DESC.getQueryName());

                this.add(PredicateQueryType.GREATER_THAN.getQueryName());
                this.add(PredicateQueryType.GREATER_THAN_OR_EQUAL_TO.getQueryName());
                this.add(PredicateQueryType.LESS_THAN.getQueryName());
                this.add(PredicateQueryType.LESS_THAN_OR_EQUAL_TO.getQueryName());
                this.add(PredicateQueryType.EQUAL_TO.getQueryName());
                this.add(PredicateQueryType.NOT_EQUAL_TO.getQueryName());

                this.add(PredicateQueryType.IS_NULL.getQueryName());
                this.add(PredicateQueryType.IS_NOT_NULL.getQueryName());
            }
        };

        @Override
        public boolean accepts(final String queryName) {
            return orderNames.contains(queryName);
        }
    };

    /**
     * Accepts the six comparison names only; IsNull, IsNotNull and In are rejected.
     */
    QueryNameFilter COMPARISON_FILTER = new QueryNameFilter() {
        public final Set<String> comparisonNames = new HashSet<String>() {
            {
                this.add(PredicateQueryType.GREATER_THAN.getQueryName());
                this.add(PredicateQueryType.GREATER_THAN_OR_EQUAL_TO.getQueryName());
                this.add(PredicateQueryType.LESS_THAN.getQueryName());
                this.add(PredicateQueryType.LESS_THAN_OR_EQUAL_TO.getQueryName());
                this.add(PredicateQueryType.EQUAL_TO.getQueryName());
                this.add(PredicateQueryType.NOT_EQUAL_TO.getQueryName());
            }
        };

        @Override
        public boolean accepts(final String queryName) {
            return comparisonNames.contains(queryName);
        }
    };

    /**
     * Accepts only the name of AggregateQueryType.COUNT.
     */
    QueryNameFilter AGGREGATE_FILTER = new QueryNameFilter() {
        public final Set<String> aggregateNames = new HashSet<String>() {
            {
                this.add(AggregateQueryType.COUNT.getQueryName());
            }
        };

        @Override
        public boolean accepts(final String queryName) {
            return aggregateNames.contains(queryName);
        }
    };

    /**
     * Accepts OrderBy, EqualTo and Limit together with all four relation names; other comparisons
     * such as GreaterThan are rejected.
     */
    QueryNameFilter ORDER_RELATION_FILTER = new QueryNameFilter() {
        public final Set<String> orderRelationNames = new HashSet<String>() {
            {
                this.add(PredicateQueryType.ORDER_BY.getQueryName());
                this.add(PredicateQueryType.EQUAL_TO.getQueryName());
                this.add(PredicateQueryType.LIMIT_CONDITION.getQueryName());
                this.add(RelationType.AND.getQueryName());
                this.add(RelationType.OR.getQueryName());
                this.add(RelationType.BEGIN_GROUP.getQueryName());
                this.add(RelationType.END_GROUP.getQueryName());
            }
        };

        @Override
        public boolean accepts(final String queryName) {
            return orderRelationNames.contains(queryName);
        }
    };

    /**
     * Accepts exactly the four RelationType names: And, Or, BeginGroup and EndGroup.
     */
    QueryNameFilter RELATION_FILTER = new QueryNameFilter() {
        public final Set<String> relationNames = new HashSet<String>() {
            {
                this.add(RelationType.AND.getQueryName());
                this.add(RelationType.OR.getQueryName());
                this.add(RelationType.BEGIN_GROUP.getQueryName());
                this.add(RelationType.END_GROUP.getQueryName());
            }
        };

        @Override
        public boolean accepts(final String queryName) {
            return relationNames.contains(queryName);
        }
    };

    /**
     * Accepts all twelve condition names; ordering names, Limit, DEFAULT and relation names are
     * rejected.
     */
    QueryNameFilter PREDICATE_FILTER = new QueryNameFilter() {
        public final Set<String> predicateNames = new HashSet<String>() {
            {
                this.add(PredicateQueryType.EQUAL_TO.getQueryName());
                this.add(PredicateQueryType.NOT_EQUAL_TO.getQueryName());
                this.add(PredicateQueryType.GREATER_THAN.getQueryName());
                this.add(PredicateQueryType.GREATER_THAN_OR_EQUAL_TO.getQueryName());
                this.add(PredicateQueryType.LESS_THAN.getQueryName());
                this.add(PredicateQueryType.LESS_THAN_OR_EQUAL_TO.getQueryName());
                this.add(PredicateQueryType.IN.getQueryName());
                this.add(PredicateQueryType.BEGINS_WITH.getQueryName());
                this.add(PredicateQueryType.ENDS_WITH.getQueryName());
                this.add(PredicateQueryType.IS_NULL.getQueryName());
                this.add(PredicateQueryType.IS_NOT_NULL.getQueryName());
                this.add(PredicateQueryType.CONTAINS.getQueryName());
            }
        };

        @Override
        public boolean accepts(final String queryName) {
            return predicateNames.contains(queryName);
        }
    };
}
