package offline.music.songs.free.music.player.ads.view;

public class AdsViewConfig {

    public static class Builder {
        private int option1;
        private int option2;
        private int option3;
        private int option4;
        private int option5;
        private int option6;
        private int option7;
        private int option8;
        private int option9;
        private int option10;

        public Builder setOption1(int option1) {
            this.option1 = option1;
            return this;
        }

        public Builder setOption2(int option2) {
            this.option2 = option2;
            return this;
        }

        public Builder setOption3(int option3) {
            this.option3 = option3;
            return this;
        }

        public Builder setOption4(int option4) {
            this.option4 = option4;
            return this;
        }

        public Builder setOption5(int option5) {
            this.option5 = option5;
            return this;
        }

        public Builder setOption6(int option6) {
            this.option6 = option6;
            return this;
        }

        public Builder setOption7(int option7) {
            this.option7 = option7;
            return this;
        }

        public Builder setOption8(int option8) {
            this.option8 = option8;
            return this;
        }

        public Builder setOption9(int option9) {
            this.option9 = option9;
            return this;
        }

        public Builder setOption10(int option10) {
            this.option10 = option10;
            return this;
        }

        public AdsViewConfig build() {
            return new AdsViewConfig(this);
        }
    }

    private int option1;
    private int option2;
    private int option3;
    private int option4;
    private int option5;
    private int option6;
    private int option7;
    private int option8;
    private int option9;
    private int option10;

    public AdsViewConfig(Builder builder) {
        this.option1 = builder.option1;
        this.option2 = builder.option2;
        this.option3 = builder.option3;
        this.option4 = builder.option4;
        this.option5 = builder.option5;
        this.option6 = builder.option6;
        this.option7 = builder.option7;
        this.option8 = builder.option8;
        this.option9 = builder.option9;
        this.option10 = builder.option10;
    }

    public int getOption1() {
        return option1;
    }

    public int getOption2() {
        return option2;
    }

    public int getOption3() {
        return option3;
    }

    public int getOption5() {
        return option5;
    }

    public int getOption8() {
        return option8;
    }

    public int getOption6() {
        return option6;
    }

    public int getOption7() {
        return option7;
    }

    public int getOption9() {
        return option9;
    }

    public int getOption10() {
        return option10;
    }
}
